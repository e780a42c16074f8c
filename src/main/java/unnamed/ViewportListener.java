/*
 * Reports the viewport position and size in CSS units, along with a scale value.
 */
package unnamed;

public interface ViewportListener {
    void onViewportChanged(int xCss, int yCss, int widthCss, int heightCss, int scale);
}
