/*
 * Stand-in for the audiowave library's AudioWaveView: the project's own small replacement. Draws
 * one bar per data byte, the bars left of the progress in the played colour, and lets a touch or
 * drag set the progress (a percentage, 0 to 100).
 */
package rm.com.audiowave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AudioWaveView extends View {

    /**
     * The colours are fixed and the attrs given to the constructor are not read, unlike the
     * library, which takes the wave colour and chunk sizes from XML attributes.
     */
    private static final int PLAYED_COLOR = 0xFF3F51B5;
    private static final int UNPLAYED_COLOR = 0xFFC5CAE9;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] data = new byte[0];
    private float progress;
    private OnProgressListener listener;

    public AudioWaveView(Context context) {
        super(context);
    }

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaledData(byte[] data) {
        this.data = data;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        updateProgress(progress, false);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    private void updateProgress(float value, boolean byUser) {
        progress = clamp(value);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress, byUser);
        }
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    /** Each bar takes an equal slot, 2/3 of it drawn, its height value/127 of the view height. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.length == 0) {
            return;
        }
        float slot = (float) getWidth() / data.length;
        float playedX = progress / 100f * getWidth();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.length; i++) {
            float left = i * slot;
            float half = Math.abs(data[i]) / 127f * getHeight() / 2f;
            paint.setColor(left + slot / 2f <= playedX ? PLAYED_COLOR : UNPLAYED_COLOR);
            canvas.drawRect(left, centerY - half, left + slot * 2f / 3f, centerY + half, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are always handled and consumed here, while the library does so only when its
        // touchable attribute is set.
        float touched = getWidth() > 0 ? event.getX() / getWidth() * 100f : 0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTracking(clamp(touched));
                }
                updateProgress(touched, true);
                break;
            case MotionEvent.ACTION_MOVE:
                updateProgress(touched, true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTracking(progress);
                }
                break;
        }
        return true;
    }
}
