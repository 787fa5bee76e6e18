/*
 * Implements many unrelated callback interfaces in one class: camera preview surface supply, text
 * inclusion by bounds, easing, colour transfer functions, an identity text transformation, and
 * media analytics listener events. Methods that switch on `kind` change behaviour per instance.
 * The rest act the same for every instance. Most constructors take analytics event data but keep
 * only a kind, and several ignore the passed number and fix the kind themselves.
 */
package app.compat;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.media3.common.FlagSet;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import io.intercom.android.sdk.utilities.commons.TimeProvider;

import okhttp3.EventListener;

public final class MultiRoleCallback implements TimeProvider, EventListener.Factory, Preview.SurfaceProvider, Easing, DoubleFunction, TextInclusionStrategy, VisualTransformation, ListenerSet.Event, ListenerSet.IterationFinishedEvent {
    /**
     * Chooses the branch in `isIncluded`, `transform`, `invoke(double)` and `invoke(Object)`. It
     * is final, so an instance keeps one behaviour for its whole life.
     */
    public final int kind;

    public MultiRoleCallback(int id) {
        this.kind = id;
    }

    @Override // androidx.camera.core.Preview.SurfaceProvider
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // Every request gets its own SurfaceTexture and Surface. The default buffer size is copied
        // from the width and height of the request's `b`, so frames arrive at that size.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(surfaceRequest.b.getWidth(), surfaceRequest.b.getHeight());
        // Detaching releases the texture from the OpenGL ES context that owns it before the
        // Surface is wrapped around it.
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The a_2 callback receives both the surface and the texture objects created above.
        surfaceRequest.provideSurface(surface, CameraXExecutors.a(), new androidx.camera.core.internal.a_2(surface, surfaceTexture));
    }

    @Override // androidx.compose.ui.text.TextInclusionStrategy
    public final boolean isIncluded(Rect rect, Rect rect2) {
        // Kind 12 counts a region as included on any overlap of the two rectangles. Every other
        // kind uses rect2's `a` check on `rect.d()`.
        switch (this.kind) {
            case 12:
                return rect.overlaps(rect2);
            default:
                return rect2.a(rect.d());
        }
    }

    @Override // androidx.compose.animation.core.Easing
    public final float transform(float f) {
        switch (this.kind) {
            case 3:
                {
                    // bounce-out curve
                    int easingMarker = EasingFunctionsKt.a;
                    float result;
                    // Piecewise curve with four parabola segments. Traced: f=0 gives 0. f=0.5
                    // takes the second segment, where shifted=-0.04545456 and
                    // 7.5625·shifted²≈0.015625, giving 0.765625. f=1 takes the last segment,
                    // giving 0.015625+0.984375=1.0.
                    if (f < 0.36363637F) {
                        result = 7.5625F * f * f;
                    } else {
                        float curve;
                        float offset;
                        if (f < 0.72727275F) {
                            float shifted = f - 0.54545456F;
                            curve = 7.5625F * shifted * shifted;
                            offset = 0.75F;
                        } else if (f < 0.90909094F) {
                            float shifted = f - 0.8181818F;
                            curve = 7.5625F * shifted * shifted;
                            offset = 0.9375F;
                        } else {
                            float shifted = f - 0.95454544F;
                            curve = 7.5625F * shifted * shifted;
                            offset = 0.984375F;
                        }
                        result = curve + offset;
                    }
                    return result;
                }
            default:
                {
                    CubicBezierEasing easing = EasingKt.a;
                    // Every kind other than 3 returns the input unchanged, so the easing is
                    // linear.
                    return f;
                }
        }
    }

    @Override // io.intercom.android.sdk.utilities.commons.TimeProvider
    public final long currentTimeMillis() {
        // Wall-clock time, which can jump if the device clock is changed, so it is unsuited to
        // measuring intervals.
        return System.currentTimeMillis();
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        switch (this.kind) {
            case 5:
                {
                    // sign-preserving sRGB-style encoding curve
                    float[] fArr = ColorSpaces.a;
                    double magnitude;
                    // The curve is computed on the magnitude and copySign then restores the
                    // input's sign, so negative inputs mirror positive ones.
                    if (d < 0.0) {
                        magnitude = -d;
                    } else {
                        magnitude = d;
                    }
                    // Below the threshold a linear segment is used. For example, d=0.002 gives
                    // 0.002/0.07739938≈0.02584. At or above the threshold the power formula
                    // applies.
                    return Math.copySign(magnitude >= 0.0031308049535603718
                            ? (Math.pow(magnitude, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                            : magnitude / 0.07739938080495357, d);
                }
            case 6:
                {
                    // sign-preserving sRGB-style decoding curve
                    float[] fArr = ColorSpaces.a;
                    double magnitude;
                    if (d < 0.0) {
                        magnitude = -d;
                    } else {
                        magnitude = d;
                    }
                    // Traced with d=-0.5: magnitude 0.5 is at least 0.04045, so
                    // pow(0.47393+0.05213, 2.4)=pow(0.52607, 2.4)≈0.2140, and copySign gives
                    // -0.2140. A small input such as d=0.01 takes the linear branch:
                    // 0.01·0.07739938≈0.000774.
                    return Math.copySign(magnitude >= 0.04045 ? Math.pow(0.9478672985781991 * magnitude + 0.05213270142180095, 2.4)
                            : 0.07739938080495357 * magnitude, d);
                }
            case 7:
                {
                    float[] fArr = ColorSpaces.a;
                    return ColorSpaces.b(ColorSpaces.c, d);
                }
            case 8:
                {
                    float[] fArr = ColorSpaces.a;
                    return ColorSpaces.a(ColorSpaces.c, d);
                }
            case 9:
                {
                    float[] fArr = ColorSpaces.a;
                    return ColorSpaces.d(ColorSpaces.d, d);
                }
            case 10:
                {
                    float[] fArr = ColorSpaces.a;
                    return ColorSpaces.c(ColorSpaces.d, d);
                }
            default:
                // Kinds outside 5 to 10 pass the value through unchanged.
                return d;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        // Only casts the listener, and the cast throws ClassCastException for a non-listener
        // object. No per-kind behaviour exists here.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
    }

    @Override // androidx.compose.ui.text.input.VisualTransformation
    public final TransformedText filter(AnnotatedString annotatedString) {
        // Returns the input text unchanged, paired with the offset mapping from
        // `OffsetMapping.Companion.a`.
        return new TransformedText(annotatedString, OffsetMapping.Companion.a);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        int i = this.kind;
        // Checked case by case, every kind ends up calling only getClass on the listener: kind 25
        // runs the first check and then skips the final branch. The net effect is the cast plus a
        // null check, which throws NullPointerException for a null listener.
        if (i == 25) {
            analyticsListener.getClass();
        }
        if (i == 26) {
            analyticsListener.getClass();
            return;
        }
        if (i == 27) {
            analyticsListener.getClass();
            return;
        }
        if (i == 28) {
            analyticsListener.getClass();
            return;
        }
        if (i == 15) {
            analyticsListener.getClass();
            return;
        }
        if (i == 16) {
            analyticsListener.getClass();
            return;
        }
        if (i == 17) {
            analyticsListener.getClass();
            return;
        }
        if (i == 18) {
            analyticsListener.getClass();
            return;
        }
        if (i == 19) {
            analyticsListener.getClass();
            return;
        }
        if (i == 20) {
            analyticsListener.getClass();
            return;
        }
        if (i == 21) {
            analyticsListener.getClass();
            return;
        }
        if (i == 22) {
            analyticsListener.getClass();
            return;
        }
        if (i == 23) {
            analyticsListener.getClass();
            return;
        }
        if (i == 24) {
            analyticsListener.getClass();
        } else if (i != 25) {
            analyticsListener.getClass();
        }
    }

    public MultiRoleCallback(int i, long l, AnalyticsListener.EventTime eventTime) {
        // Ignores all three arguments and always sets kind 16.
        this.kind = 16;
    }

    public MultiRoleCallback(AnalyticsListener.EventTime eventTime, int id) {
        // Keeps only the id; the event time is not stored.
        this.kind = id;
    }

    public MultiRoleCallback(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        // All arguments are dropped, and the last int does not set the kind; kind is always 28.
        this.kind = 28;
    }

    public MultiRoleCallback(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int id, byte b) {
        // The extra byte only separates this overload from the constructor above that fixes kind
        // 28. Here the id is kept.
        this.kind = id;
    }

    public MultiRoleCallback(AnalyticsListener.EventTime eventTime, Object value, int id) {
        // Keeps only the id; the event time and value are discarded.
        this.kind = id;
    }

    public MultiRoleCallback(AnalyticsListener.EventTime eventTime, boolean flag, int i) {
        // The boolean and int are ignored, and kind is always 26.
        this.kind = 26;
    }
}
