/*
 * Keeps one static Stack of activities for the whole process, with a lazily created instance that
 * none of the static methods need. finishActivity finishes one activity and removes it,
 * topActivity reads the most recently pushed entry, and entries are added only through the Stack
 * handed out by getStack().
 */
package com.bridefen.android.screen;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity管理器.
 */
public final class ActivityStack
{
	/** 单例. */
	private static ActivityStack instance;

	/** ActivityStack. */
	private static Stack activityStack = new Stack();

	/** 私有化构造方法. */
	private ActivityStack()
	{

	}

	/** 单例. */
	public static ActivityStack getInstance()
	{
		if ( instance == null )
		{
			instance = new ActivityStack();

		}
		return instance;
	}

	/** 结束指定的Activity. */
	public static void finishActivity( final Activity activity )
	{
		if ( activity != null )
		{
			activity.finish();
			// remove matches with equals and drops the first occurrence; an activity that was
			// never pushed is still finished, and the stack stays unchanged.
			activityStack.remove( activity );

		}
	}

	/** 顶层Activity. */
	public static Activity topActivity()
	{
		// Stack.lastElement throws NoSuchElementException when the stack is empty.
		return (Activity) activityStack.lastElement();
	}

	/** ActivityStack的栈深度. */
	public static int size()
	{
		return activityStack.size();
	}

	/**
	 * @return activityStack
	 */
	public static Stack getStack()
	{
		return activityStack;
	}

}
