/*
 * Computes an animated float from a fraction by interpolating between float keyframes, with a fast
 * path for exactly two keyframes and linear extrapolation for fractions outside 0 to 1. getValue
 * boxes the result of getFloatValue, and clone and copy both build a new set from clones of each
 * keyframe.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class FloatKeyframeSet extends KeyframeSet {
   /**
    * These three values are cached on the first getFloatValue call with two keyframes, so later
    * changes to those keyframes' values are not seen by this set.
    */
   public float startValue;
   public float endValue;
   public float delta;
   /**
    * Guards that cache and starts true, so each new set reads its own keyframes once.
    */
   public boolean firstRun = true;

   public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
      super(keyframes);
   }

   @Override
   public Object getValue(float fraction) {
      return this.getFloatValue(fraction);
   }

   @Override
   public Object clone() {
      return this.copy();
   }

   @Override
   public FloatKeyframeSet copy() {
      ArrayList<Keyframe> keyframes = this.keyframes;
      int count = keyframes.size();
      Keyframe.FloatKeyframe[] copies = new Keyframe.FloatKeyframe[count];

      for(int i = 0; i < count; ++i) {
         // The copy is built from per-keyframe clones and starts with firstRun true, so it caches
         // its own start and end values.
         copies[i] = (Keyframe.FloatKeyframe)keyframes.get(i).clone();
      }

      return new FloatKeyframeSet(copies);
   }

   public float getFloatValue(float fraction) {
      int count = this.numKeyframes;
      // With two keyframes the keyframe fractions are ignored: the set's own interpolator reshapes
      // the fraction, which then runs straight from the first value to the second.
      if(count == 2) {
         if(this.firstRun) {
            this.firstRun = false;
            this.startValue = ((Keyframe.FloatKeyframe)this.keyframes.get(0)).getFloatValue();
            this.endValue = ((Keyframe.FloatKeyframe)this.keyframes.get(1)).getFloatValue();
            this.delta = this.endValue - this.startValue;
         }

         Interpolator interpolator = this.interpolator;
         if(interpolator != null) {
            fraction = interpolator.getInterpolation(fraction);
         }

         TypeEvaluator evaluator = this.evaluator;
         return evaluator == null?this.startValue + fraction * this.delta:((Number)evaluator.evaluate(fraction, Float.valueOf(this.startValue), Float.valueOf(this.endValue))).floatValue();
      } else if(fraction <= 0.0F) {
         Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(0);
         Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(1);
         float prevValue = prevKeyframe.getFloatValue();
         float nextValue = nextKeyframe.getFloatValue();
         float prevFraction = prevKeyframe.getFraction();
         float nextFraction = nextKeyframe.getFraction();
         Interpolator interpolator = nextKeyframe.getInterpolator();
         // The next keyframe's interpolator reshapes the overall fraction before it is scaled into
         // the interval.
         float intervalFraction = ((interpolator != null ? interpolator.getInterpolation(fraction) : fraction) - prevFraction) / (nextFraction - prevFraction);
         TypeEvaluator evaluator = this.evaluator;
         return evaluator == null?prevValue + intervalFraction * (nextValue - prevValue):((Number)evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
      } else if(fraction >= 1.0F) {
         Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(count - 2);
         Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(this.numKeyframes - 1);
         float prevValue = prevKeyframe.getFloatValue();
         float nextValue = nextKeyframe.getFloatValue();
         float prevFraction = prevKeyframe.getFraction();
         float nextFraction = nextKeyframe.getFraction();
         Interpolator interpolator = nextKeyframe.getInterpolator();
         float intervalFraction = ((interpolator != null ? interpolator.getInterpolation(fraction) : fraction) - prevFraction) / (nextFraction - prevFraction);
         TypeEvaluator evaluator = this.evaluator;
         return evaluator == null?prevValue + intervalFraction * (nextValue - prevValue):((Number)evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
      } else {
         Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(0);

         // Finds the first keyframe whose fraction exceeds the input: for keyframes at 0, 0.4 and
         // 1, fraction 0.7 falls in the second interval and gives intervalFraction (0.7 - 0.4) /
         // 0.6 = 0.5.
         for(int i = 1; i < this.numKeyframes; ++i) {
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe)this.keyframes.get(i);
            if(fraction < nextKeyframe.getFraction()) {
               Interpolator interpolator = nextKeyframe.getInterpolator();
               float intervalFraction = ((interpolator != null ? interpolator.getInterpolation(fraction) : fraction) - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
               float prevValue = prevKeyframe.getFloatValue();
               float nextValue = nextKeyframe.getFloatValue();
               TypeEvaluator evaluator = this.evaluator;
               return evaluator == null?prevValue + intervalFraction * (nextValue - prevValue):((Number)evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
            }

            prevKeyframe = nextKeyframe;
         }

         // Reached when the fraction is at or past the last keyframe's fraction yet below 1, for
         // example 0.9 with a last keyframe at 0.8; the last value is returned without
         // interpolation.
         return ((Number)this.keyframes.get(this.numKeyframes - 1).getValue()).floatValue();
      }
   }
}
