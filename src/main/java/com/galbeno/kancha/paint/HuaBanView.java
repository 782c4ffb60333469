/*
 * Freehand drawing view. Strokes go into an off-screen bitmap through boardCanvas, and onDraw only
 * copies that bitmap to the screen, so the drawing survives redraws. onSizeChanged creates the
 * bitmap, touch events add line segments to it, and setColor, setPaintWidth and clearScreen change
 * the paint or wipe the board.
 */
package com.galbeno.kancha.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画板：手指笔画画在白色画布上，颜色和粗细可设
 */
public class HuaBanView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap board;
    private Canvas boardCanvas;
    private float lastX, lastY;

    public HuaBanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Bitmap old = board;
        // A new bitmap of the new size is made on each size change, and the old drawing is copied
        // to the top-left corner, so growing keeps it and shrinking crops it.
        board = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        boardCanvas = new Canvas(board);
        boardCanvas.drawColor(Color.WHITE);
        if (old != null) boardCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (board != null) canvas.drawBitmap(board, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // ACTION_DOWN only records the start point; every other action, including MOVE and UP,
        // draws a segment from the last point, so a stroke is a chain of short lines.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            boardCanvas.drawLine(lastX, lastY, x, y, paint);
            invalidate();
        }
        lastX = x;
        lastY = y;
        // Returning true claims the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /** 清屏 */
    public void clearScreen() {
        // boardCanvas exists only after the first onSizeChanged, so this needs the view to have
        // been laid out.
        boardCanvas.drawColor(Color.WHITE);
        invalidate();
    }
}
