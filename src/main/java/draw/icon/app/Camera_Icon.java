package draw.icon.app;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/** The camera button's icon, drawn in the box (x, y, width, height): one solid disc with its word on it. */
public class Camera_Icon {
    private final RectF box;
    private final int color;
    private final String word;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Camera_Icon(int width, int height, int x, int y) {
        this(width, height, x, y, 0xFF1565C0, "Camera");
    }

    protected Camera_Icon(int width, int height, int x, int y, int color, String word) {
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
