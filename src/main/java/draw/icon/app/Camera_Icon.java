package draw.icon.app;

/** The camera button's icon, drawn in the box (x, y, width, height). */
public class Camera_Icon extends Word_Icon {

    public Camera_Icon(int width, int height, int x, int y) {
        super(width, height, x, y, 0xFF1565C0, "Camera");
    }
}
