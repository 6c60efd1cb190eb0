/*
 * Builds one row of the download list in code. A background Button sized to 80 of 480 design units
 * of height sits under a horizontal layout, which holds a cover image and a column with the name,
 * progress bar, size text, and delete and download buttons. Sizes come from a 320 by 480 design
 * through scaleWidth and scaleHeight. updateProgress stores the state, sets the bar percentage and
 * changes the texts and button look for each state. state, taskId, context and downloadButton are
 * package-visible so that listeners such as ButtonTouchListener can read them.
 */
package com.bridefen.android.screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.model.ByteFormatter;
import com.bridefen.android.model.ScaledDimens;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.widget.ButtonLabelView;

/** 下载列表下载项视图 */
public final class DownloadItemView extends FrameLayout
{

	private TextView nameText; // 内容名称文字
	public ButtonLabelView deleteButton; // 删除按钮
	private ImageView coverImage; // 内容封面图片（缩略图）
	private ProgressBar progressBar; // 进度条
	private String title; // 内容的逻辑标识
	private TextView sizeText; // 内容大小
	Context context;
	/**
	 * Codes handled in updateProgress: 0 shows the stop_down label, 1 star_down, 2 finish_down
	 * text, 3 send_server text, 4 saving with the button disabled.
	 */
	int state; // 下载状态
	int taskId; // 下载任务 ID

	/** 下载按钮 */
	ButtonLabelView downloadButton;

	public DownloadItemView( final Context context )
	{
		super( context );
		this.context = context;

		// ---------------------------------------------------------
		// 首先使用一个 Button 作为背景视图
		// ---------------------------------------------------------
		Button backgroundButton = new Button( context );
		backgroundButton.setBackgroundResource( R.drawable.list_tabs_unselect_mid );
		// Example: on an 800-pixel-high screen the row is 800 * 80 / 480 = 133 pixels high.
		addView( backgroundButton, new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
				DownloadItemView.scaleHeight( 80 ) ) );

		// ---------------------------------------------------------
		// 然后在上面做一个 LinearLayout 容器
		// ---------------------------------------------------------
		LinearLayout contentLayout = new LinearLayout( context );
		contentLayout.setOrientation( LinearLayout.HORIZONTAL );

		// ---------------------------------------------------------
		// 最左面是封面，然后是书名，删除和下载按钮
		// ---------------------------------------------------------
		coverImage = new ImageView( context );
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( DownloadItemView
				.scaleWidth( 65 ), DownloadItemView.scaleHeight( 76 ) );
		layoutParams.topMargin = DownloadItemView.scaleHeight( 2 );
		layoutParams.leftMargin = DownloadItemView.scaleWidth( 5 );
		contentLayout.addView( coverImage, layoutParams );

		// 布局内容内部
		LinearLayout nameLayout = new LinearLayout( context );
		nameLayout.setOrientation( LinearLayout.VERTICAL );
		// 名称
		nameText = new TextView( context );
		// Widths of exactly 1280 or 800 both use 18; every other width takes its size from
		// ScaledDimens.
		if ( RootScreen.screenWidth == 1280 )
		{
			nameText.setTextSize( 18 );
		}
		else if ( RootScreen.screenWidth == 800 )
		{
			nameText.setTextSize( 18 );
		}
		else
		{
			nameText.setTextSize( ScaledDimens.widthMedium2160 );
		}
		nameText.setTextColor( Color.rgb( 25, 25, 25 ) );
		nameLayout.addView( nameText );

		// 进度条
		progressBar = new ProgressBar( context, null, android.R.attr.progressBarStyleHorizontal );
		progressBar.setIndeterminate( false );
		progressBar.setVisibility( View.VISIBLE );
		progressBar.setMinimumHeight( 10 );
		progressBar.setMax( 100 );
		layoutParams = new LinearLayout.LayoutParams( DownloadItemView.scaleWidth( 240 ),
				DownloadItemView.scaleHeight( 15 ) );
		layoutParams.topMargin = DownloadItemView.scaleHeight( 4 );
		nameLayout.addView( progressBar, layoutParams );

		// 布局内容内部
		LinearLayout sizedelLayout = new LinearLayout( context );
		sizedelLayout.setOrientation( LinearLayout.HORIZONTAL );

		// 下载大小
		sizeText = new TextView( context );
		sizeText.setTextColor( Color.GRAY );
		sizeText.setLines( 2 );
		if ( RootScreen.screenWidth == 1280 )
		{
			sizeText.setTextSize( 14 );
		}
		else if ( RootScreen.screenWidth == 800 )
		{
			sizeText.setTextSize( 13 );
		}
		else
		{
			sizeText.setTextSize( ScaledDimens.widthSmall1920 );
		}
		layoutParams = new LinearLayout.LayoutParams( DownloadItemView.scaleWidth( 100 ),
				LayoutParams.WRAP_CONTENT );
		// Unlike the other margins, this 10 is in raw pixels and is not scaled.
		layoutParams.topMargin = 10;
		sizedelLayout.addView( sizeText, layoutParams );

		// 删除按钮
		deleteButton = new ButtonLabelView( context );
		deleteButton.createViews();
		// 设置删除按钮左边的文字
		deleteButton.getLabel().setText( "   " + context.getString( R.string.delete ) );
		// 设置文字大小
		if ( RootScreen.screenWidth == 800 )
		{
			deleteButton.getLabel().setTextSize( 12 );
		}
		else
		{
			deleteButton.getLabel().setTextSize( ScaledDimens.heightSmall1920 );
		}
		deleteButton.getButton().setBackgroundResource( R.drawable.delete_btn1 );
		// The listener fields are declared below, but Java runs field initializers after super()
		// and before the rest of the constructor, so they are already set here.
		deleteButton.getButton().setOnClickListener( deleteClickListener );
		// The delete touch listener goes on the whole ButtonLabelView, while the download touch
		// listener goes on its inner button.
		deleteButton.setOnTouchListener( deleteTouchListener );

		// 下载按钮
		downloadButton = new ButtonLabelView( context );
		downloadButton.createViews();
		downloadButton.getButton().setOnClickListener( downloadClickListener );
		downloadButton.getButton().setOnTouchListener( downloadTouchListener );
		if ( RootScreen.screenWidth == 800 )
		{
			downloadButton.getLabel().setTextSize( 12 );
		}
		else
		{
			downloadButton.getLabel().setTextSize( ScaledDimens.heightSmall1920 );
		}
		// 保存中
		if ( state == 4 )
		{
			downloadButton.getLabel().setText( "    " + context.getString( R.string.saving ) );
			downloadButton.getButton().setBackgroundResource( R.drawable.suspend_down_in1 );
		}
		layoutParams = new LinearLayout.LayoutParams( DownloadItemView.scaleWidth( 60 ),
				DownloadItemView.scaleHeight( 30 ) );
		layoutParams.topMargin = DownloadItemView.scaleHeight( 4 );
		layoutParams.leftMargin = DownloadItemView.scaleWidth( 5 );
		sizedelLayout.addView( deleteButton, layoutParams );

		layoutParams = new LinearLayout.LayoutParams( DownloadItemView.scaleWidth( 70 ),
				DownloadItemView.scaleHeight( 30 ) );
		layoutParams.topMargin = DownloadItemView.scaleHeight( 4 );
		sizedelLayout.addView( downloadButton, layoutParams );
		// 添加到上层
		nameLayout.addView( sizedelLayout );
		// 布局界面的上下左右距离
		layoutParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT );
		layoutParams.topMargin = 8;
		layoutParams.leftMargin = 5;
		contentLayout.addView( nameLayout, layoutParams );

		addView( contentLayout );
	}

	// 用于按比例缩放
	private static int scaleHeight( final int value )
	{
		// Integer division truncates before Math.round sees the value: screenHeight 800 and value
		// 76 give 60800 / 480 = 126, not 127.
		return Math.round( RootScreen.screenHeight * value / 480 );
	}

	private static int scaleWidth( final int value )
	{
		// Example: screenWidth 480 and value 65 give 31200 / 320 = 97, with the .5 dropped by
		// integer division.
		return Math.round( RootScreen.screenWidth * value / 320 );
	}

	public final String getTitle()
	{
		return title;
	}

	// 用于更新内容的封面
	public final void setCover( final Bitmap bitmap )
	{
		// A null bitmap shows the defaulticon resource instead of leaving the image empty.
		if ( bitmap == null )
		{
			coverImage.setImageResource( R.drawable.defaulticon );
		}
		else
		{
			coverImage.setImageBitmap( bitmap );
		}
	}

	// 根据状态更新进度，传入当前下载大小和总大小（字节为单位）
	public final void updateProgress( final int downloadSize, final int contentSize, final int state )
	{
		// The state is stored first so that ButtonTouchListener picks the image pair for the new
		// state on the next touch.
		this.state = state;
		final float current = ByteFormatter.toMegabytes( downloadSize );
		final float total = ByteFormatter.toMegabytes( contentSize );
		// Float division, then the int cast truncates: 512 of 2048 bytes gives 25. A contentSize
		// of 0 makes the division Infinity, or NaN for 0 of 0, which cast to Integer.MAX_VALUE or
		// 0.
		progressBar.setProgress( (int) ( ( (float) downloadSize / contentSize ) * 100 ) );

		// 动态显示状态变化
		switch ( state )
		{// 根据下载状态显示按钮状态
			// States 3 and 2 change only the size text, so the button keeps whatever look it last
			// had; a code outside 0 to 4 updates only the bar.
			case 3:
				sizeText.setText( R.string.send_server );
				break;
			case 0:
				// 终止下载
				downloadButton.getLabel().setText( "    " + context.getString( R.string.stop_down ) );
				downloadButton.getButton().setBackgroundResource( R.drawable.suspend_down_off1 );
				// 更新下载大小
				sizeText.setText( context.getString( R.string.current_size ) + current + "Mb" + "\n"
						+ context.getString( R.string.total_size ) + total + "Mb" );
				break;
			case 1:
				// 开始下载
				downloadButton.getLabel().setText( "    " + context.getString( R.string.star_down ) );
				downloadButton.getButton().setBackgroundResource( R.drawable.suspend_down_in1 );
				// 更新下载大小
				sizeText.setText( context.getString( R.string.current_size ) + current + "Mb" + "\n"
						+ context.getString( R.string.total_size ) + total + "Mb" );
				break;
			case 2:
				// 下载完成
				sizeText.setText( R.string.finish_down );
				break;
			case 4:
				// 通过下载按钮显示保存状态
				downloadButton.getLabel().setText( "    " + context.getString( R.string.saving ) );
				// No case in this method makes the button clickable again once state 4 has been
				// shown.
				downloadButton.getButton().setClickable( false );
				downloadButton.getButton().setBackgroundResource( R.drawable.suspend_down_in1 );
				// 文件进行保存
				sizeText.setText( R.string.file_saving );
				break;
		}
	}

	// 下载逻辑标识（标题）
	public final void setTitle( final String title )
	{
		// Sets the shown name and the stored title together, so getTitle always matches the text
		// shown.
		nameText.setText( title );
		this.title = title;
	}

	// 删除按钮的点击事件
	private View.OnClickListener deleteClickListener = new DeleteTaskClickListener( this );

	// 下载按钮的点击事件
	private View.OnClickListener downloadClickListener = new DownloadButtonClickListener( this );

	// 删除按钮的触摸监听事件
	private View.OnTouchListener deleteTouchListener = new DownloadButtonTouchListener( this );

	// 下载按钮的触摸监听事件
	private View.OnTouchListener downloadTouchListener = new ButtonTouchListener( this );

	/**
	 * Only later updateProgress calls use this context for strings; views already built keep the
	 * constructor's context.
	 */
	public final void setContext( final Context context )
	{
		this.context = context;
	}

	// 获取当前状态
	public final int getState()
	{
		return state;
	}

	/**
	 * Only stores the code; the row's look does not change until updateProgress runs.
	 */
	public final void setState( final int state )
	{
		this.state = state;
	}

	public final void setTaskId( final int taskId )
	{
		this.taskId = taskId;
	}

	public final int getTaskId()
	{
		return taskId;
	}

}
