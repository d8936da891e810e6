package draw.icon.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** A button icon drawn in the box (x, y, width, height): one solid disc in its colour with its word on it. */
public class Word_Icon {
    private final RectF box;
    private final int color;
    private final String word;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Word_Icon(int width, int height, int x, int y, int color, String word) {
        box = new RectF(x, y, x + width, y + height);
        this.color = color;
        this.word = word;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void draw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawOval(box, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(box.width() / 5);
        canvas.drawText(word, box.centerX(), box.centerY() + paint.getTextSize() / 3, paint);
    }
}
