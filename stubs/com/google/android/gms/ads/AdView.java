/*
 * Stand-in for the ads SDK's banner view (com.google.android.gms.ads), which no registry here
 * serves: once the stand-in ad service has delivered an ad it draws a plain placeholder banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AdListener listener = new AdListener();
    private boolean loaded;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.load(getContext(), () -> {
            loaded = true;
            invalidate();
            listener.onAdLoaded();
        }, errorCode -> listener.onAdFailedToLoad(errorCode));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (loaded) {
            paint.setColor(0xFFFFD54F);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(0xFF212121);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getHeight() / 2.5f);
            canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.65f, paint);
        }
    }
}
