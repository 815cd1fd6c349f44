package app.core;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import de.daldazo.avacar.model.car.ServicePartner;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.service_partners.PartnerSelectionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the service partners found for the partner screens (list, map and detail share one list)
 * and the dealers near the user that the dealer challenge draws from. Partners are found in the
 * local partner table: by name, city, street or zip code when a search text is given, else all of
 * the chosen country's partners; either way sorted by their distance to the given location.
 */
public final class ChallengeRegistry {
    private static ChallengeRegistry instance;
    private static DealerCache dealerCache;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<ServicePartner> partners = new ArrayList<>();
    private PartnerSelectionListener listener;
    private Location lastLocation;
    private String lastQuery = "";
    private long vehicleId = -1;
    private boolean needsReload = false;
    private boolean sheetDriven = false;

    private ChallengeRegistry() {
    }

    public static synchronized void initialize() {
        instance = new ChallengeRegistry();
        dealerCache = new DealerCache();
    }

    public static synchronized ChallengeRegistry getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    public static synchronized DealerCache getDealerCache() {
        if (dealerCache == null) {
            initialize();
        }
        return dealerCache;
    }

    /**
     * Finds the partners matching query (all when it is blank) and sorts them nearest first as
     * seen from location; without a location the table order is kept.
     */
    static List<ServicePartner> findPartners(Location location, String query) {
        MarkerFactory dao = AvaCarDatabase.getInstance().getServicePartnerDao();
        List<ServicePartner> found;
        if (query == null || query.trim().isEmpty()) {
            found = dao.getAllPartners();
        } else {
            found = dao.searchPartners("%" + query.trim() + "%");
        }
        List<ServicePartner> result = found == null ? new ArrayList<>() : new ArrayList<>(found);
        if (location != null) {
            for (ServicePartner partner : result) {
                partner.setPartnerLocation(location);
            }
            Collections.sort(result);
        }
        return result;
    }

    public synchronized void addListener(PartnerSelectionListener listener) {
        this.listener = listener;
    }

    public synchronized void unregisterListener() {
        this.listener = null;
    }

    /**
     * A list is there once a search has run.
     */
    public synchronized boolean isAvailable() {
        return lastLocation != null;
    }

    public synchronized boolean hasPartners() {
        return !partners.isEmpty();
    }

    /**
     * The list itself, so callers that extend it change the shared list.
     */
    public synchronized List<ServicePartner> getPartners() {
        return partners;
    }

    /**
     * True when the list was handed back by the partner sheet rather than found by a search.
     */
    public synchronized boolean isSheetDriven() {
        return sheetDriven;
    }

    public synchronized void setVehicleId(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public synchronized long getVehicleId() {
        return vehicleId;
    }

    public synchronized boolean needsReload() {
        return needsReload;
    }

    public synchronized void setNeedsReload(boolean needsReload) {
        this.needsReload = needsReload;
    }

    /**
     * Marks the list as stale, for example after a partner was chosen, so the partner screen
     * searches again when it comes back.
     */
    public synchronized void setRefreshNeeded(boolean refreshNeeded) {
        this.needsReload = refreshNeeded;
    }

    /**
     * Searches around location, keeps the result and hands it to the listener.
     */
    public void fetchPartners(Location location, String query) {
        List<ServicePartner> found = findPartners(location, query);
        synchronized (this) {
            lastLocation = location;
            lastQuery = query == null ? "" : query;
            partners = found;
            sheetDriven = false;
        }
        notifyListener(found, true);
    }

    /**
     * Repeats the last search when refresh is asked for or no list is kept yet, without telling
     * the listener.
     */
    public void loadServicePartners(boolean refresh) {
        Location location;
        String query;
        synchronized (this) {
            if (!refresh && !partners.isEmpty()) {
                return;
            }
            location = lastLocation;
            query = lastQuery;
        }
        List<ServicePartner> found = findPartners(location, query);
        synchronized (this) {
            partners = found;
        }
    }

    /**
     * Repeats the last search and hands the result to the listener.
     */
    public void refresh() {
        Location location;
        String query;
        synchronized (this) {
            location = lastLocation;
            query = lastQuery;
        }
        fetchPartners(location, query);
    }

    public void reloadPartners() {
        refresh();
    }

    /**
     * Keeps the list the partner sheet hands back and gives it to the listener again.
     */
    public void savePartners(List<ServicePartner> savedPartners) {
        synchronized (this) {
            partners = savedPartners;
            sheetDriven = true;
        }
        notifyListener(savedPartners, true);
    }

    private void notifyListener(final List<ServicePartner> list, final boolean doCleanup) {
        final PartnerSelectionListener current;
        synchronized (this) {
            current = listener;
        }
        if (current == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.onPartnersLoaded(list, doCleanup);
        } else {
            mainHandler.post(() -> current.onPartnersLoaded(list, doCleanup));
        }
    }

    /**
     * The dealers near the user, nearest first.
     */
    public static final class DealerCache {
        private List<ServicePartner> dealers = new ArrayList<>();
        private boolean loaded = false;

        public synchronized boolean isLoaded() {
            return loaded;
        }

        public synchronized List<ServicePartner> getDealers() {
            return dealers;
        }

        public void loadNearby(Location location, String query) {
            List<ServicePartner> found = findPartners(location, query);
            synchronized (this) {
                dealers = found;
                loaded = true;
            }
        }
    }
}
