package app.core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The destinations overview loads the destinations sent to the selected car. */
@RunWith(RobolectricTestRunner.class)
public class DestinationsOverviewTest extends StandInTest {

    @Test
    public void theOverviewShowsTheAnswerOfTheDestinationsRead() throws Exception {
        StandInSession.signIn(server);
        DestinationsOverviewViewModel model = new DestinationsOverviewViewModel();
        model.refresh();
        // the answer arrives on the token thread of the profile store
        StandInSession.waitFor(() -> model.state().getValue() == DestinationsOverviewViewModel.State.DATA_SHOWN);
    }
}
