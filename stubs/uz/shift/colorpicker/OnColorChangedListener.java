// Replacement for the colour picker library: the app's calls only.
package uz.shift.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int color);
}
