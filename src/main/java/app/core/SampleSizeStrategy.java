/*
 * Computes the scale factor for fitting a source of sw by sh into a destination of dw by dh, and
 * the resize mode to use. Each nested subclass applies a different rule. Results are destination
 * over source, so values below 1 shrink the image. FIT and FILL use exact ratios, Clamped is FIT
 * without enlarging, and Identity never scales. InSample and PowerOfTwo return the reciprocal of a
 * power-of-two sample size.
 */
package app.core;

public abstract class SampleSizeStrategy {

    private static class ClampedStrategy extends SampleSizeStrategy {
        ClampedStrategy() {
        }

        @Override
        public float calculateScale(int sw, int sh, int dw, int dh) {
            // Example: a 50x50 source into 100x100 gives 2.0 from FIT, clamped to 1.0, so the
            // image is never enlarged.
            return Math.min(1.0f, SampleSizeStrategy.FIT.calculateScale(sw, sh, dw, dh));
        }

        @Override
        public ResizeMode getResizeMode(int sw, int sh, int dw, int dh) {
            return ResizeMode.QUALITY;
        }
    }

    private static class FitStrategy extends SampleSizeStrategy {
        FitStrategy() {
        }

        @Override
        public float calculateScale(int sw, int sh, int dw, int dh) {
            // The smaller ratio lets both sides fit: 400x200 into 100x100 gives min(0.25, 0.5) =
            // 0.25.
            return Math.min((float) dw / sw, (float) dh / sh);
        }

        @Override
        public ResizeMode getResizeMode(int sw, int sh, int dw, int dh) {
            return ResizeMode.QUALITY;
        }
    }

    private static class FillStrategy extends SampleSizeStrategy {
        FillStrategy() {
        }

        @Override
        public float calculateScale(int sw, int sh, int dw, int dh) {
            // The larger ratio covers the destination: the same 400x200 into 100x100 gives 0.5.
            return Math.max((float) dw / sw, (float) dh / sh);
        }

        @Override
        public ResizeMode getResizeMode(int sw, int sh, int dw, int dh) {
            return ResizeMode.QUALITY;
        }
    }

    private static class IdentityStrategy extends SampleSizeStrategy {
        IdentityStrategy() {
        }

        @Override
        public float calculateScale(int sw, int sh, int dw, int dh) {
            return 1.0f;
        }

        @Override
        public ResizeMode getResizeMode(int sw, int sh, int dw, int dh) {
            return ResizeMode.QUALITY;
        }
    }

    private static class InSampleStrategy extends SampleSizeStrategy {
        InSampleStrategy() {
        }

        @Override
        public float calculateScale(int sw, int sh, int dw, int dh) {
            // Integer division rounds down, and a dw or dh of zero throws ArithmeticException. A
            // source smaller than the destination on either side yields 0, which is returned below
            // as no scaling.
            int inSample = Math.min(sh / dh, sw / dw);
            if (inSample == 0) {
                return 1.0f;
            }
            // Rounds the sample down to a power of two: 700x700 into 100x100 gives 7, then 4, so
            // the scale is 0.25.
            return 1.0f / Integer.highestOneBit(inSample);
        }

        @Override
        public ResizeMode getResizeMode(int sw, int sh, int dw, int dh) {
            return ResizeMode.QUALITY;
        }
    }

    public abstract float calculateScale(int sw, int sh, int dw, int dh);

    public abstract ResizeMode getResizeMode(int sw, int sh, int dw, int dh);
    public static final SampleSizeStrategy FILL = new FillStrategy();
    public static final SampleSizeStrategy FIT = new FitStrategy();
    private static final SampleSizeStrategy InSample = new InSampleStrategy();
    private static final SampleSizeStrategy PowerOfTwo = new PowerOfTwoStrategy();
    private static final SampleSizeStrategy Clamped = new ClampedStrategy();
    private static final SampleSizeStrategy Identity = new IdentityStrategy();
    public static final SampleSizeStrategy DEFAULT = FILL;

    public enum ResizeMode {
        MEMORY,
        QUALITY
    }

    private static class PowerOfTwoStrategy extends SampleSizeStrategy {
        PowerOfTwoStrategy() {
        }

        @Override
        public float calculateScale(int sw, int sh, int dw, int dh) {
            // Example: 1000x600 into 100x100 gives ceil(max(6, 10)) = 10 and highestOneBit 8,
            // which is below 10 and doubles to 16, giving 0.0625. The max with 1 stops a zero
            // sample size from reaching the shift.
            int sampleSize = (int) Math.ceil(Math.max((float) sh / dh, (float) sw / dw));
            int strategySize = Math.max(1, Integer.highestOneBit(sampleSize));
            // round up to the next power of two when the sample size is not one already
            return 1.0f / (strategySize << (strategySize < sampleSize ? 1 : 0));
        }

        @Override
        public ResizeMode getResizeMode(int sw, int sh, int dw, int dh) {
            // The only strategy that reports MEMORY; all the others report QUALITY.
            return ResizeMode.MEMORY;
        }
    }
}
