/*
 * Checks that LayoutViewCardHeader applies its custom attributes while it is constructed. With a
 * built attribute set it must show the given title, subtext and visibilities; with an empty set it
 * falls back to an empty title and a hidden right icon and separator.
 */
package de.daldazo.avacar.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;

@RunWith(RobolectricTestRunner.class)
public class LayoutViewCardHeaderTest {

    @Test
    public void cardHeaderShowsTheTextsAndVisibilitiesGivenInXml() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Values are given as strings, as an XML layout would give them; a subheadline visibility
        // of 0 is expected to come out as View.VISIBLE.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.lvch_title, "Last trip")
                .addAttribute(R.attr.lvch_subtext, "12 km")
                .addAttribute(R.attr.lvch_subheadlineVisibility, "0")
                .addAttribute(R.attr.lvch_rightIconVisible, "false")
                .addAttribute(R.attr.lvch_showSeparator, "true")
                .build();

        LayoutViewCardHeader header = new LayoutViewCardHeader(activity, attrs);

        assertEquals("Last trip", header.getTitleText());
        assertEquals("12 km", ((TextView) header.findViewById(R.id.tv_header_subheadline)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_header_subheadline).getVisibility());
        // A false rightIconVisible yields INVISIBLE rather than GONE, so the icon keeps its space
        // in the layout.
        assertEquals(View.INVISIBLE, header.getImageViewRight().getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.separator_header).getVisibility());
    }

    @Test
    public void cardHeaderWithoutAttributesHidesSubheadlineIconAndSeparator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutViewCardHeader header = new LayoutViewCardHeader(activity, Robolectric.buildAttributeSet().build());

        // With no lvch_title the title reads as the empty string, not null.
        assertEquals("", header.getTitleText());
        assertEquals(View.INVISIBLE, header.getImageViewRight().getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(R.id.separator_header).getVisibility());
    }
}
