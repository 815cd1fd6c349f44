/*
 * Checks ScalePageTransformer(0.7f, 0.9f) at three page positions. The centred page keeps full
 * scale and alpha, a page half a position away gets values halfway to the limits, and a page two
 * positions away is held at the limits.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScalePageTransformerTest {

    @Test
    public void sidePagesShrinkAndFadeUpToTheLimits() {
        ScalePageTransformer transformer = new ScalePageTransformer(0.7f, 0.9f);
        View page = new View(RuntimeEnvironment.getApplication());

        transformer.transformPage(page, 0f);
        assertEquals(1f, page.getScaleX(), 1e-6);
        assertEquals(1f, page.getAlpha(), 1e-6);

        // At -0.5, scale is 1 - 0.5 × (1 - 0.9) = 0.95 and alpha is 1 - 0.5 × (1 - 0.7) = 0.85.
        // This shows the first argument bounds alpha and the second bounds scale.
        transformer.transformPage(page, -0.5f);
        assertEquals(0.95f, page.getScaleY(), 1e-6);
        assertEquals(0.85f, page.getAlpha(), 1e-6);

        transformer.transformPage(page, 2f);
        assertEquals(0.9f, page.getScaleX(), 1e-6);
        assertEquals(0.7f, page.getAlpha(), 1e-6);
    }
}
