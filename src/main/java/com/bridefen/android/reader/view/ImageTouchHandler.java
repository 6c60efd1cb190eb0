package com.bridefen.android.reader.view;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import android.widget.ImageView;
import com.bridefen.android.reader.mainfile.Reader;

/**
 * Drags an image inside offset bounds and forwards events to the Reader activity. A release within
 * 200 ms of the down counts as a click.
 */
final class ImageTouchHandler
    implements android.view.View.OnTouchListener
{

    ImageTouchHandler(ImageViewBuilder imageviewbuilder)
    {
        owner = imageviewbuilder;
        savedMatrix = new Matrix();
        startMatrix = new Matrix();
        translateY = 0;
        translateX = 0;
        deltaX = 0.0F;
        deltaY = 0.0F;
        dragState = 0;
        startPoint = new PointF();
        downTime = System.currentTimeMillis();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        ImageView imageview = (ImageView)view;
        // Masking with ACTION_MASK strips the pointer index, so a secondary pointer's up ends a
        // drag just as up does.
        switch(motionevent.getAction() & MotionEvent.ACTION_MASK)
        {
        default:
            ((Reader)view.getContext()).onTouch(view, motionevent);
            return false;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
            // The last clamped delta is added to the running offset only on release, so the next
            // drag starts from it.
            if(dragState == 1)
            {
                translateY = (int)(translateY + deltaY);
                translateX = (int)(translateX + deltaX);
            }
            dragState = 0;
            ((Reader)view.getContext()).onTouch(view, motionevent);
            // A short touch counts as a click
            if(System.currentTimeMillis() - downTime < 200L)
            {
                imageview.performClick();
                return false;
            }
            return true;

        case MotionEvent.ACTION_MOVE:
            if(dragState == 1)
            {
                // During a drag, move events reach the Reader only when the float area's width exceeds
                // 80% of the page width and its height 80% of the page height.
                if(owner.viewInfo.getFloatAreaWidth() > ((Reader)view.getContext()).getBookManager().getWidth() * 0.8D && owner.viewInfo.getFloatAreaHeight() > ((Reader)view.getContext()).getBookManager().getHeight() * 0.8D)
                    ((Reader)view.getContext()).onTouch(view, motionevent);
                deltaY = motionevent.getRawY() - startPoint.y;
                deltaX = motionevent.getRawX() - startPoint.x;
                // The offset is clamped between bottomOffset and topOffset. Example: topOffset 0,
                // translateY -30, drag +50 gives deltaY 30.
                if(translateY + deltaY > owner.topOffset)
                    deltaY = owner.topOffset - translateY;
                else
                if(translateY + deltaY < owner.bottomOffset)
                    deltaY = owner.bottomOffset - translateY;
                if(translateX + deltaX > owner.leftOffset)
                    deltaX = owner.leftOffset - translateX;
                else
                if(translateX + deltaX < owner.rightOffset)
                    deltaX = owner.rightOffset - translateX;
                // Each move starts again from the matrix saved at down, so translations do not
                // pile up.
                savedMatrix.set(startMatrix);
                savedMatrix.postTranslate(deltaX, deltaY);
                imageview.setImageMatrix(savedMatrix);
                return true;
            }
            ((Reader)view.getContext()).onTouch(view, motionevent);
            return false;

        case MotionEvent.ACTION_DOWN:
            // A down starts a drag and falls through to forward the event and claim the gesture.
            savedMatrix.set(imageview.getImageMatrix());
            startMatrix.set(savedMatrix);
            startPoint.set(motionevent.getRawX(), motionevent.getRawY());
            dragState = 1;
            deltaX = 0.0F;
            deltaY = 0.0F;
            downTime = System.currentTimeMillis();
            break;
        }
        ((Reader)view.getContext()).onTouch(view, motionevent);
        return true;
    }

    private ImageViewBuilder owner;
    private PointF startPoint;
    private Matrix savedMatrix;
    private Matrix startMatrix;
    private int translateY;
    private int translateX;
    private float deltaX;
    private float deltaY;
    private int dragState;
    private long downTime;
}
