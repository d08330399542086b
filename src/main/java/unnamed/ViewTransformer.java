/*
 * Maps points through the transforms from a view up to its window: transformPointsInParents
 * recurses to the topmost View ancestor first, then on the way back applies each view's negative
 * scroll, its offset and its own matrix when that matrix is not the identity. The topmost View
 * uses its window location instead of getLeft and getTop. The indices array serves as the location
 * buffer and stops as the scratch matrix, so every call overwrites both.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;

public final class ViewTransformer implements PointTransformer {
   public final int[] indices;
   public final float[] stops;

   /**
    * Both lists are read up to index.size(), so stop needs at least that many entries; a null
    * element fails when unboxed.
    */
   public ViewTransformer(ArrayList index, ArrayList stop) {
      int size = index.size();
      this.indices = new int[size];
      this.stops = new float[size];

      for(int i = 0; i < size; ++i) {
         this.indices[i] = (Integer)index.get(i);
         this.stops[i] = (Float)stop.get(i);
      }

   }

   @Override
   public void transformPoints(View view, float[] points) {
      MatrixUtils.reset(points);
      this.transformPointsInParents(view, points);
   }

   public void transformPointsInParents(View view, float[] points) {
      ViewParent parent = view.getParent();
      // the stops array doubles as a scratch matrix here
      float[] scratch = this.stops;
      if (parent instanceof View) {
         // Recursing first applies the ancestors' transforms before this view's own.
         this.transformPointsInParents((View)parent, points);
         float scrollX = -((float)view.getScrollX());
         float scrollY = -((float)view.getScrollY());
         MatrixUtils.reset(scratch);
         MatrixUtils.translate(scratch, scrollX, scrollY);
         CloseUtil.multiply(points, scratch);
         float left = view.getLeft();
         float top = view.getTop();
         MatrixUtils.reset(scratch);
         MatrixUtils.translate(scratch, left, top);
         CloseUtil.multiply(points, scratch);
      } else {
         int[] location = this.indices;
         // getLocationInWindow writes x and y into the first two entries of indices.
         view.getLocationInWindow(location);
         float scrollX = -((float)view.getScrollX());
         float scrollY = -((float)view.getScrollY());
         MatrixUtils.reset(scratch);
         MatrixUtils.translate(scratch, scrollX, scrollY);
         CloseUtil.multiply(points, scratch);
         float left = (float)location[0];
         float top = (float)location[1];
         MatrixUtils.reset(scratch);
         MatrixUtils.translate(scratch, left, top);
         CloseUtil.multiply(points, scratch);
      }

      Matrix matrix = view.getMatrix();
      if (!matrix.isIdentity()) {
         SharedUtils.setFrom(matrix, scratch);
         CloseUtil.multiply(points, scratch);
      }

   }

   public ViewTransformer(int first, int second) {
      this.indices = new int[]{first, second};
      this.stops = new float[]{0.0F, 1.0F};
   }

   public ViewTransformer(int first, int second, int third) {
      this.indices = new int[]{first, second, third};
      this.stops = new float[]{0.0F, 0.5F, 1.0F};
   }

   /**
    * The array is kept without copying, so later transforms write into the caller's array.
    */
   public ViewTransformer(float[] stops) {
      this.stops = stops;
      this.indices = new int[2];
   }
}
