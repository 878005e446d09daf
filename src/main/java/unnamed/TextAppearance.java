/*
 * Reads text-style attributes from a style resource once at construction, then resolves a typeface
 * and applies size, colour, shadow, letter spacing and synthetic bold or italic to a TextPaint. A
 * typeface comes from a cached font resource, or else from a family name or a generic family
 * fallback. fetchFontAsync requests the actual font and reports it through a callback. Once
 * fontLoaded is set, getTypeface returns the stored typeface without loading again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

public final class TextAppearance {

	public final int textStyle;
	public final int fontFamily;
	public final int fontId;
	public final String fontFamilyName;
	public final float shadowDx;
	public final float shadowDy;
	public final float shadowRadius;
	/**
	 * Set once loading has finished or been given up; afterwards getTypeface returns typeface as
	 * it is.
	 */
	public boolean fontLoaded = false;
	public Typeface typeface;
	public float textSize;
	public final ColorStateList textColor;
	public final ColorStateList shadowColor;
	public final boolean hasLetterSpacing;
	public final float letterSpacing;

	public TextAppearance(Context context, int id) {
		TypedArray attributes = context.obtainStyledAttributes(id, Styleable.TextAppearance);
		textSize = attributes.getDimension(0, 0);
		textColor = ColorStateListLoader.load(context, attributes, 3);
		ColorStateListLoader.load(context, attributes, 4);
		ColorStateListLoader.load(context, attributes, 5);
		textStyle = attributes.getInt(2, 0);
		fontFamily = attributes.getInt(1, 1);
		// Index 12 wins when present, otherwise 10, and the same slot supplies both the resource
		// id and the family name.
		int fontIndex = attributes.hasValue(12) ? 12 : 10;
		fontId = attributes.getResourceId(fontIndex, 0);
		fontFamilyName = attributes.getString(fontIndex);
		attributes.getBoolean(14, false);
		shadowColor = ColorStateListLoader.load(context, attributes, 6);
		shadowDx = attributes.getFloat(7, 0.0F);
		shadowDy = attributes.getFloat(8, 0.0F);
		shadowRadius = attributes.getFloat(9, 0.0F);
		attributes.recycle();
		TypedArray fontAttributes = context.obtainStyledAttributes(id, Styleable.TextAppearanceFont);
		// hasValue tells an explicit 0 apart from an absent value, so only a declared spacing is
		// applied later.
		hasLetterSpacing = fontAttributes.hasValue(0);
		letterSpacing = fontAttributes.getFloat(0, 0.0F);
		fontAttributes.recycle();
	}

	public final void ensureTypeface() {
		// The family name comes first; if it yields nothing, the generic family code picks
		// sans-serif for 1 (the default read above), serif for 2, monospace for 3 and the default
		// face otherwise, and then the style is applied.
		if (typeface == null && fontFamilyName != null) {
			typeface = Typeface.create(fontFamilyName, textStyle);
		}
		if (typeface == null) {
			switch (fontFamily) {
				case 1:
					typeface = Typeface.SANS_SERIF;
					break;
				case 2:
					typeface = Typeface.SERIF;
					break;
				case 3:
					typeface = Typeface.MONOSPACE;
					break;
				default:
					typeface = Typeface.DEFAULT;
					break;
			}
			typeface = Typeface.create(typeface, textStyle);
		}
	}

	public final Typeface getTypeface(Context context) {
		if (fontLoaded) {
			return typeface;
		}
		// Restricted contexts skip the resource load, and any exception while loading is dropped
		// so that the fallback below fills typeface.
		if (!context.isRestricted()) {
			try {
				typeface = ResourcesCompat.getFont(context, fontId);
				if (typeface != null) {
					typeface = Typeface.create(typeface, textStyle);
				}
			} catch (Exception ignored) {
			}
		}
		ensureTypeface();
		// Marked loaded even when the resource failed, so later calls return the fallback without
		// retrying.
		fontLoaded = true;
		return typeface;
	}

	public final void fetchFontAsync(Context context, TextAppearanceFontCallback callback) {
		Typeface typeface;
		// Only the font cache is consulted here; a hit lets getTypeface finish loading
		// synchronously.
		if (fontId != 0) {
			typeface = ResourcesCompat.getCachedFont(context, fontId);
		} else {
			typeface = null;
		}
		if (typeface != null) {
			getTypeface(context);
		} else {
			ensureTypeface();
		}
		// Without a font resource there is nothing to fetch, so the current typeface is final.
		if (fontId == 0) {
			fontLoaded = true;
		}
		if (fontLoaded) {
			callback.onFontRetrieved(this.typeface, true);
		} else {
			try {
				// FontRequestCallback receives the fetched font; lookup errors mark loading as
				// done and report 1 for a missing resource and -3 for anything else.
				ResourcesCompat.getFont(context, fontId, new FontRequestCallback(this, callback), null);
			} catch (Resources.NotFoundException e) {
				fontLoaded = true;
				callback.onFontRetrievalFailed(1);
			} catch (Exception e) {
				fontLoaded = true;
				callback.onFontRetrievalFailed(-3);
			}
		}
	}

	/**
	 * Without a text colour the paint gets opaque black. Without a
	 * shadow colour, 0 makes the shadow transparent.
	 */
	public final void applyTextAppearance(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
		applyFontToPaint(context, textPaint, callback);
		ColorStateList colorStateList = textColor;
		// The colour follows the paint's drawableState, falling back to the list's default colour
		// for states it doesn't match.
		textPaint.setColor(colorStateList != null ? colorStateList.getColorForState(textPaint.drawableState, colorStateList.getDefaultColor()) : Color.BLACK);
		ColorStateList shadowColorStateList = shadowColor;
		int shadowColorInt = shadowColorStateList != null ? shadowColorStateList.getColorForState(textPaint.drawableState, shadowColorStateList.getDefaultColor()) : 0;
		textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorInt);
	}

	public final void applyFontToPaint(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
		Typeface typeface;
		if (fontId != 0) {
			typeface = ResourcesCompat.getCachedFont(context, fontId);
		} else {
			typeface = null;
		}
		// On a cache miss the paint gets the fallback face at once, and the async fetch may
		// replace it later through TextAppearanceCallback.
		if (typeface != null) {
			this.applyFontStyle(context, textPaint, this.getTypeface(context));
		} else {
			this.ensureTypeface();
			this.applyFontStyle(context, textPaint, this.typeface);
			this.fetchFontAsync(context, new TextAppearanceCallback(this, context, textPaint, callback));
		}
	}

	public final void applyFontStyle(Context context, TextPaint textPaint, Typeface typeface) {
		Typeface resolvedTypeface = TypefaceResolver.resolve(context.getResources().getConfiguration(), typeface);
		if (resolvedTypeface != null) {
			typeface = resolvedTypeface;
		}

		textPaint.setTypeface(typeface);
		// Style bits that the face lacks are faked: textStyle BOLD|ITALIC (3) on a bold face (1)
		// leaves 2, so the text is skewed by -0.25 for italic but gets no fake bold.
		int fontStyle = textStyle & ~typeface.getStyle();
		textPaint.setFakeBoldText((fontStyle & Typeface.BOLD) != 0);
		textPaint.setTextSkewX((fontStyle & Typeface.ITALIC) != 0 ? -0.25F : 0.0F);
		textPaint.setTextSize(textSize);
		if (hasLetterSpacing) {
			textPaint.setLetterSpacing(letterSpacing);
		}
	}
}
