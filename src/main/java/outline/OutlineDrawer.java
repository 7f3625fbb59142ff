/*
 * Draws one bullet on an Android canvas from a Compose Shape. The span's shape produces an Outline
 * from the stored size, a direction derived from sign and the span's density, and the result is
 * drawn starting at x and centred vertically on y. Generic outlines, and rounded ones for which
 * RoundRectKt.c is false, are drawn as paths under a temporary translation. Other rounded outlines
 * use drawRoundRect and rectangles use drawRect, with sign scaling the horizontal extent. Any
 * other outline kind throws NoWhenBranchMatchedException.
 */
package outline;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.activity.m;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.platform.style.CustomBulletSpan;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OutlineDrawer implements Function0 {
   public final CustomBulletSpan shape;
   public final long size;
   public final int sign;
   public final Canvas canvas;
   public final Paint paint;
   public final int x;
   public final float y;

   public OutlineDrawer(CustomBulletSpan shape, long size, int sign, Canvas canvas, Paint paint, int x, float y) {
      this.shape = shape;
      this.size = size;
      this.sign = sign;
      this.canvas = canvas;
      this.paint = paint;
      this.x = x;
      this.y = y;
   }

   @Override
   public final Object invoke() {
      Shape bulletShape = this.shape.c;
      long bulletSize = this.size;
      LayoutDirection direction;
      // A positive sign gives Ltr; zero or a negative value gives Rtl.
      direction = this.sign > 0 ? LayoutDirection.Ltr : LayoutDirection.Rtl;

      Density density = this.shape.g;
      Outline outline = bulletShape.a(bulletSize, direction, density);
      float left = (float)this.x;
      boolean isGeneric = outline instanceof Outline.Generic;
      Canvas canvas = this.canvas;
      Paint paint = this.paint;
      float y = this.y;
      if (isGeneric) {
         // Saving before translate and restoring after the draw keeps the shift from affecting
         // later drawing on the same canvas.
         canvas.save();
         Path path = ((Outline.Generic)outline).a;
         Rect bounds = path.getBounds();
         // The path is shifted up by half of bounds.d minus bounds.b; for example, y 50 with a
         // difference of 10 places it at 45.
         canvas.translate(left, y - (bounds.d - bounds.b) / 2.0F);
         if (!(path instanceof AndroidPath)) {
            throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
         }

         canvas.drawPath(((AndroidPath)path).a, paint);
         canvas.restore();
      } else if (outline instanceof Outline.Rounded) {
         RoundRect roundRect = ((Outline.Rounded)outline).a;
         if (!RoundRectKt.c(roundRect)) {
            AndroidPath androidPath;
            androidPath = AndroidPath_androidKt.a();
            AndroidPath roundPath = androidPath;
            Path.r(roundPath, roundRect);
            canvas.save();
            canvas.translate(left, y - roundRect.a() / 2.0F);
            canvas.drawPath(androidPath.a, paint);
            canvas.restore();
         } else {
            // Corner radius taken from the upper 32 bits of the packed value.
            float cornerRadius = Float.intBitsToFloat((int)(roundRect.e >> 32));
            // The right edge is left plus roundRect.b() times sign; for example, left 100, b() 8
            // and sign -1 give 92, so a negative sign extends the shape leftwards.
            canvas.drawRoundRect(left, y - roundRect.a() / 2.0F, roundRect.b() * (float)this.sign + left, y + roundRect.a() / 2.0F, cornerRadius, cornerRadius, paint);
         }
      } else {
         if (!(outline instanceof Outline.Rectangle)) {
            throw new NoWhenBranchMatchedException();
         }

         Rect rect = ((Outline.Rectangle)outline).a;
         float halfHeight = (rect.d - rect.b) / 2.0F;
         canvas.drawRect(left, y - halfHeight, m.a(rect.c, rect.a, this.sign, left), y + halfHeight, paint);
      }

      return Unit.INSTANCE;
   }
}
