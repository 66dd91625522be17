/*
 * Wraps the request builder YP so that its option methods return GlideRequest, which lets callers
 * chain them without casting. Most overrides call the superclass and cast its result, so they
 * depend on super returning a GlideRequest. u0, M0 and N0 ignore what super returns and hand back
 * this object instead. C0 starts a separate GlideRequest<File> from this request's settings and
 * applies YP.R to it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Request builder whose option methods return this type so calls can be chained.
 */
public class GlideRequest<TranscodeType> extends YP<TranscodeType> implements Cloneable {

  /**
   * Hands the target class and an existing request to the superclass; C0 uses this constructor to
   * build a File request from the current one.
   */
  public GlideRequest(Class<TranscodeType> transcodeClass, YP<?> other) {
    super(transcodeClass, other);
  }

  @Override
  public GlideRequest<TranscodeType> u0(fU<TranscodeType> requestListener) {
    // Returns this object rather than casting super's result, so the chain continues on the same
    // instance whatever super returns.
    super.u0(requestListener);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> a(bU<?> requestOptions) {
    // The unchecked cast is checked only at run time; a result that is not a GlideRequest would
    // raise ClassCastException at the caller.
    return (GlideRequest<TranscodeType>) super.a(requestOptions);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // Object.clone keeps the runtime class, so a superclass clone built on it yields a
    // GlideRequest and the cast holds.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> f(Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.f(resourceClass);
  }

  @Override
  public GlideRequest<TranscodeType> h(aR diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.h(diskCacheStrategy);
  }

  @Override
  public GlideRequest<TranscodeType> j() {
    return (GlideRequest<TranscodeType>) super.j();
  }

  @Override
  public GlideRequest<TranscodeType> m(IS downsampleStrategy) {
    return (GlideRequest<TranscodeType>) super.m(downsampleStrategy);
  }

  @Override
  public GlideRequest<TranscodeType> n(int position) {
    return (GlideRequest<TranscodeType>) super.n(position);
  }

  @Override
  public GlideRequest<TranscodeType> o() {
    return (GlideRequest<TranscodeType>) super.o();
  }

  @Override
  public GlideRequest<File> C0() {
    // Returns a new request object, not this one; the YP.R options go through a(), which already
    // returns GlideRequest<File>, so the chain keeps its type.
    return new GlideRequest<>(File.class, this).a(YP.R);
  }

  @Override
  public GlideRequest<TranscodeType> K0(fU<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.K0(requestListener);
  }

  @Override
  public GlideRequest<TranscodeType> L0(Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.L0(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> M0(Object model) {
    // Like u0, the model is set through super and this instance is returned directly.
    super.M0(model);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> N0(String model) {
    super.N0(model);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> W() {
    return (GlideRequest<TranscodeType>) super.W();
  }

  @Override
  public GlideRequest<TranscodeType> Y() {
    return (GlideRequest<TranscodeType>) super.Y();
  }

  @Override
  public GlideRequest<TranscodeType> Z() {
    return (GlideRequest<TranscodeType>) super.Z();
  }

  @Override
  public GlideRequest<TranscodeType> d0(int width, int height) {
    return (GlideRequest<TranscodeType>) super.d0(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> e0(int size) {
    return (GlideRequest<TranscodeType>) super.e0(size);
  }

  @Override
  public GlideRequest<TranscodeType> f0(XP target) {
    return (GlideRequest<TranscodeType>) super.f0(target);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> l0(sQ<Y> option, Y value) {
    return (GlideRequest<TranscodeType>) super.l0(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> m0(rQ signature) {
    return (GlideRequest<TranscodeType>) super.m0(signature);
  }

  @Override
  public GlideRequest<TranscodeType> n0(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.n0(sizeMultiplier);
  }

  @Override
  public GlideRequest<TranscodeType> o0(boolean skipMemoryCache) {
    return (GlideRequest<TranscodeType>) super.o0(skipMemoryCache);
  }

  @Override
  public GlideRequest<TranscodeType> p0(xQ<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.p0(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> t0(boolean isRequired) {
    return (GlideRequest<TranscodeType>) super.t0(isRequired);
  }

  /**
   * Second constructor, which passes its four arguments straight to the superclass.
   */
  public GlideRequest(TP glide, ZP requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
