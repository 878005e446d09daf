package unnamed;

/**
 * Animates an end icon, the targetView.
 */
public class IconAnimationDelegate extends AnimatedViewHolder {
}
