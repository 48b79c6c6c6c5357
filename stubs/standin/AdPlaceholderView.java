package standin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in shared by the ad SDK stand-ins in stubs/ (no ad network is reachable here): a banner that
 * takes no room until its load succeeds, then draws one solid colour with the word "Ad".
 */
public class AdPlaceholderView extends View {
    private final int colour;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int heightDp = 50;
    private boolean loaded;

    public AdPlaceholderView(Context context, int colour) {
        super(context);
        this.colour = colour;
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    /**
     * Answers a load later on the main looper, never inside the call: fails with the reason when
     * the id is missing, else shows the placeholder and reports success.
     */
    protected void load(boolean hasId, Runnable onLoaded, Runnable onFailed) {
        later(() -> {
            if (hasId) {
                loaded = true;
                requestLayout();
                onLoaded.run();
            } else {
                onFailed.run();
            }
        });
    }

    protected void setHeightDp(int heightDp) {
        this.heightDp = heightDp;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs the SDK callback on the main looper, as the SDKs answer.
     */
    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = loaded ? (int) (heightDp * getResources().getDisplayMetrics().density) : 0;
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            canvas.drawColor(colour);
            float baseline = (getHeight() - textPaint.ascent() - textPaint.descent()) / 2;
            canvas.drawText("Ad", getWidth() / 2f, baseline, textPaint);
        }
    }
}
