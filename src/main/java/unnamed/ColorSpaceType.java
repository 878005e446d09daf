/*
 * Names two color spaces, sRGB and Display P3, as enum constants.
 */
package unnamed;

public enum ColorSpaceType
{
    SRGB,
    DISPLAY_P3;
}
