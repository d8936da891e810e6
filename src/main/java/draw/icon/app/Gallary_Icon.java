package draw.icon.app;

/** The gallery button's icon, drawn in the box (x, y, width, height). */
public class Gallary_Icon extends Camera_Icon {

    public Gallary_Icon(int width, int height, int x, int y) {
        super(width, height, x, y, 0xFFD84315, "Gallery");
    }
}
