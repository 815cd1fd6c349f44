/*
 * Pager adapter that shows one ChallengeSimpleDialog page per challenge in the list given to
 * setItems. Pages are built lazily in getItem and wired to the score listener and progress
 * callback passed at construction. They stay cached by position until setItems replaces the list
 * and clears the cache.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.daldazo.avacar.ui.challenges.ChallengeSimpleDialog;
import de.daldazo.avacar.ui.challenges.gameprofile.FragmentCallback;
import de.daldazo.avacar.ui.challenges.gameprofile.ScoreUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /* Fragments already created, by page position */
    private Map<Integer, ChallengeSimpleDialog> fragments;

    private FragmentCallback gameProfileCallback;
    private ScoreUpdateListener gameProfileListener;
    private List<Challenge> items = null;

    public ChallengePagerAdapter(FragmentManager fragmentManager, ScoreUpdateListener gameProfileListener, FragmentCallback gameProfileCallback) {
        super(fragmentManager);
        this.fragments = new HashMap<>();
        this.gameProfileListener = gameProfileListener;
        this.gameProfileCallback = gameProfileCallback;
    }

    @Override
    public Fragment getItem(int position) {
        // Requires setItems to have been called with a list that covers this position; thanks to
        // the cache, each position builds its fragment once per list.
        if (this.fragments.get(Integer.valueOf(position)) == null) {
            ChallengeSimpleDialog fragment = ChallengeSimpleDialog.newInstance(this.items.get(position).getId());
            fragment.getId();
            fragment.getTag();
            fragment.setListener(this.gameProfileListener);
            fragment.setProgressListener(this.gameProfileCallback);
            this.fragments.put(Integer.valueOf(position), fragment);
        }
        return this.fragments.get(Integer.valueOf(position));
    }

    @Override
    public int getCount() {
        // Before setItems is called, or after it is called with null, there are no pages.
        List<Challenge> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setItems(List<Challenge> list) {
        this.items = list;
        // Cached fragments belong to positions in the old list, so they are dropped before the
        // pager is told to refresh.
        this.fragments.clear();
        notifyDataSetChanged();
    }
}
