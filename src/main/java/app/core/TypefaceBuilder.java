/*
 * Builds Typefaces from font resources, font families or font-provider results. In each case the
 * closest weight and italic match is chosen first. pickClosestMatch does the ranking for both
 * candidate kinds, through a WeightScorer adapter. Byte sources are written to a temporary file,
 * loaded with Typeface.createFromFile, and the file is deleted on each return or throw path.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class TypefaceBuilder {
    /**
     * Ranks the family's dG4XlsXYvK() entries, using CR0GjE3pRj() as the italic flag and
     * pptaJ6yKTU() as the weight.
     */
    private androidx.core.content.res.c37lQFKZC2.c37lQFKZC2_2 selectBestFont(androidx.core.content.res.c37lQFKZC2.Ok5d3GuVcN family, int style) {
        return pickClosestMatch(family.dG4XlsXYvK(), style, new WeightScorer<androidx.core.content.res.c37lQFKZC2.c37lQFKZC2_2>() {
            @Override
            public boolean isItalic(androidx.core.content.res.c37lQFKZC2.c37lQFKZC2_2 entry) {
                return entry.CR0GjE3pRj();
            }

            @Override
            public int getWeight(androidx.core.content.res.c37lQFKZC2.c37lQFKZC2_2 entry) {
                return entry.pptaJ6yKTU();
            }
        });
    }

    // Scores each candidate by weight distance and italic mismatch; the lowest score wins
    private static <T> T pickClosestMatch(T[] candidates, int style, WeightScorer<T> weightScorer) {
        // Style bit 1 selects weight 700, else 400; bit 2 requests italic. For style 3 and
        // candidates (400, italic) and (700, upright), the scores are 300*2+0=600 and 0*2+1=1, so
        // the second wins: weight gaps outweigh an italic mismatch.
        int targetWeight = 400;
        if ((style & 1) != 0) {
            targetWeight = 700;
        }
        boolean italic = (style & 2) != 0;
        int bestScore = Integer.MAX_VALUE;
        T best = null;
        for (T candidate : candidates) {
            int score = (Math.abs(weightScorer.getWeight(candidate) - targetWeight) * 2) + (weightScorer.isItalic(candidate) == italic ? 0 : 1);
            // A strict comparison keeps the earliest candidate on ties; an empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Returns null when no temp file is available, when copyToFile reports failure, or when a
     * RuntimeException occurs; other throwables are rethrown after the file is deleted.
     */
    public android.graphics.Typeface createFromResource(Context context, Resources resources, int id, String path, int style) {
        File file = FontFileUtils.getTempFile(context);
        if (file == null) {
            return null;
        }
        Typeface createFromFile = null;
        try {
            if (FontFileUtils.copyToFile(file, resources, id)) {
                createFromFile = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {
            file.delete();
            return null;
        } catch (Throwable th) {
            file.delete();
            throw th;
        }
        file.delete();
        return createFromFile;
    }

    public Typeface createFromFontInfo(Context context, CancellationSignal cancellationSignal, FontProviderContract.FontFileInfo[] fontInfos, int style) {
        // An empty array yields null before any stream is opened.
        if (fontInfos.length < 1) {
            return null;
        }
        InputStream inputStream = null;
        FontProviderContract.FontFileInfo bestFontInfo = findBestFontInfo(fontInfos, style);
        try {
            inputStream = context.getContentResolver().openInputStream(bestFontInfo.getUri());
            // An IOException yields null; the finally block closes the stream even when opening it
            // failed and left it null.
            return createFromInputStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            FontFileUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Returns null only when selectBestFont finds nothing, which happens for an empty family.
     */
    public Typeface createFromFamily(Context context, androidx.core.content.res.c37lQFKZC2.Ok5d3GuVcN family, Resources resources, int style) {
        androidx.core.content.res.c37lQFKZC2.c37lQFKZC2_2 bestFont = selectBestFont(family, style);
        if (bestFont == null) {
            return null;
        }
        return TypefaceCache.createFromResources(context, resources, bestFont.Ok5d3GuVcN(), bestFont.dG4XlsXYvK(), style);
    }

    /**
     * Same temp-file pattern as createFromResource, fed from the stream; the caller keeps
     * ownership of the stream and closes it.
     */
    protected android.graphics.Typeface createFromInputStream(Context context, InputStream inputStream) {
        File file = FontFileUtils.getTempFile(context);
        if (file == null) {
            return null;
        }
        Typeface createFromFile = null;
        try {
            if (FontFileUtils.copyToFile(file, inputStream)) {
                createFromFile = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {
            file.delete();
            return null;
        } catch (Throwable th) {
            file.delete();
            throw th;
        }
        file.delete();
        return createFromFile;
    }

    protected FontProviderContract.FontFileInfo findBestFontInfo(FontProviderContract.FontFileInfo[] fontInfos, int style) {
        return pickClosestMatch(fontInfos, style, new WeightScorer<FontProviderContract.FontFileInfo>() {
            @Override
            public boolean isItalic(FontProviderContract.FontFileInfo fontInfo) {
                return fontInfo.isItalic();
            }

            @Override
            public int getWeight(FontProviderContract.FontFileInfo fontInfo) {
                return fontInfo.getWeight();
            }
        });
    }

    /**
     * Adapter that lets pickClosestMatch read weight and italic from any candidate type.
     */
    private interface WeightScorer<T> {
        int getWeight(T t);

        boolean isItalic(T t);
    }
}
