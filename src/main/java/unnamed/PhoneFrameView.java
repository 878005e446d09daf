/*
 * Draws a fixed phone-shaped mock-up centred in the view: an outer rounded frame, an inset screen,
 * a fanned row of seven cards along the bottom, and a panel near the top right with four slots, a
 * bar and a short line below it. Every size is a fraction of the computed frame, plus some dp
 * margins, so the picture scales with the view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

public final class PhoneFrameView extends View {
    /**
     * Paint and rect are reused on every draw so onDraw allocates nothing.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public PhoneFrameView(Activity activity) {
        super(activity);
        // Fills its parent frame layout, so onDraw sees the parent's full size.
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = this.getWidth();
        float height = this.getHeight();
        // Before layout, width or height is 0, and nothing is drawn.
        if (!(width <= 0.0F) && !(height <= 0.0F)) {
            // 9:16 frame, at most 55% of the view width
            float frameHeight = height * 0.94F;
            float frameWidth = frameHeight * 9.0F / 16.0F;
            float maxWidth = width * 0.55F;
            // For example, 1000x800 gives a height of 752 and a width of 423, under the 550 cap.
            // 400x1000 gives a width of 528.75, which is capped to 220, with the height recomputed
            // to 391.1.
            if (frameWidth > maxWidth) {
                frameWidth = maxWidth;
                frameHeight = maxWidth * 16.0F / 9.0F;
            }

            float left = (width - frameWidth) / 2.0F;
            float top = (height - frameHeight) / 2.0F;
            float right = left + frameWidth;
            float bottom = top + frameHeight;
            this.paint.setColor(-13947082);
            this.rect.set(left, top, right, bottom);
            canvas.drawRoundRect(this.rect, UiHelpers.dpToPx(this.getContext(), 10.0F), UiHelpers.dpToPx(this.getContext(), 10.0F), this.paint);
            this.paint.setColor(-14718130);
            // The screen inset is 4 px at the sides and 8 px top and bottom, in raw pixels rather
            // than dp.
            this.rect.set(left + 4.0F, top + 8.0F, right - 4.0F, bottom - 8.0F);
            canvas.drawRoundRect(this.rect, UiHelpers.dpToPx(this.getContext(), 7.0F), UiHelpers.dpToPx(this.getContext(), 7.0F), this.paint);
            this.paint.setColor(-855310);
            float keyWidth = frameWidth * 0.09F;
            float keyHeight = 1.45F * keyWidth;
            float keyTop = bottom - keyHeight - UiHelpers.dpToPx(this.getContext(), 10.0F);

            // row of seven cards along the bottom
            for (int i = 0; i < 7; ++i) {
                // Each step is 0.86 of a card width, so neighbours overlap by 14%. With a frame
                // width of 423, cards are 38.07 wide and the row spans from 59.2 to 293.7 px
                // inside the frame.
                float keyLeft = 0.86F * keyWidth * i + (left + frameWidth * 0.14F);
                this.rect.set(keyLeft, keyTop, keyLeft + keyWidth, keyTop + keyHeight);
                canvas.drawRoundRect(this.rect, UiHelpers.dpToPx(this.getContext(), 2.0F), UiHelpers.dpToPx(this.getContext(), 2.0F), this.paint);
            }

            float panelWidth = frameWidth * 0.46F;
            float panelHeight = frameHeight * 0.32F;
            // The panel is right-aligned with a 7 dp margin and sits 12 dp below the frame top.
            float panelLeft = right - panelWidth - UiHelpers.dpToPx(this.getContext(), 7.0F);
            float panelTop = top + UiHelpers.dpToPx(this.getContext(), 12.0F);
            this.paint.setColor(-9675545);
            RectF bounds = this.rect;
            float panelBottom = panelTop + panelHeight;
            bounds.set(panelLeft, panelTop, panelLeft + panelWidth, panelBottom);
            canvas.drawRoundRect(this.rect, UiHelpers.dpToPx(this.getContext(), 6.0F), UiHelpers.dpToPx(this.getContext(), 6.0F), this.paint);
            this.paint.setColor(-419430401);
            bounds = this.rect;
            float slotWidth = panelWidth * 0.16F;
            float slotHeight = 1.4F * slotWidth;

            for (int i = 0; i < 4; ++i) {
                // Slots start at 8% of the panel width and step by 1.12 slot widths, so the four
                // slots end at 77.76% of the panel width.
                float slotLeft = 1.12F * slotWidth * i + (panelLeft + panelWidth * 0.08F);
                float slotTop = panelTop + panelHeight * 0.2F;
                bounds.set(slotLeft, slotTop, slotLeft + slotWidth, slotTop + slotHeight);
                canvas.drawRoundRect(this.rect, UiHelpers.dpToPx(this.getContext(), 1.5F), UiHelpers.dpToPx(this.getContext(), 1.5F), this.paint);
            }

            this.paint.setColor(-1711276033);
            float barTop = panelTop + panelHeight * 0.66F;
            this.rect.set(panelLeft + panelWidth * 0.08F, barTop, panelLeft + panelWidth * 0.92F, barTop + UiHelpers.dpToPx(this.getContext(), 4.0F));
            canvas.drawRoundRect(this.rect, UiHelpers.dpToPx(this.getContext(), 2.0F), UiHelpers.dpToPx(this.getContext(), 2.0F), this.paint);
            this.paint.setColor(-20448);
            // The stroke width persists on the shared paint, but it has no effect on the filled
            // rounded rects drawn on later passes.
            this.paint.setStrokeWidth(UiHelpers.dpToPx(this.getContext(), 2.5F));
            float lineX = panelLeft + panelWidth * 0.5F;
            // A short vertical mark at the panel centre, from 4 dp to 14 dp below the panel.
            canvas.drawLine(lineX, panelBottom + UiHelpers.dpToPx(this.getContext(), 4.0F), lineX, panelBottom + UiHelpers.dpToPx(this.getContext(), 14.0F), this.paint);
        }
    }
}
