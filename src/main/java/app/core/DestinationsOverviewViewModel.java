package app.core;

import android.view.MenuItem;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.dmplib.model.guide_inform.Destination;
import de.daldazo.weconnect.ui.utils.CheckableArrayAdapter;
import de.daldazo.weconnect.ui.utils.ToolbarHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

@Metadata(d1 = "\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u00012\b\u0012\u0004\u0012\u00020\u00030\u0002:\u0001\u0012B\u0005\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u0003J\u0016\u0010\u000b\u001a\u00020\t2\f\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u00030\rH\u0016J\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\n\u001a\u00020\u0003H\u0002J\u0006\u0010\u0010\u001a\u00020\tJ\f\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0011R\u0014\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2 = {"Lde/daldazo/weconnect/ui/view_models/DestinationsOverviewViewModel;",
        "Landroidx/lifecycle/ViewModel;",
        "Lde/daldazo/weconnect/ui/utils/CheckableArrayAdapter$IOnCheckedItemsChangedListener;",
        "Lde/daldazo/dmplib/model/guide_inform/Destination;", "()V", "state", "Landroidx/lifecycle/MutableLiveData;",
        "Lde/daldazo/weconnect/ui/view_models/DestinationsOverviewViewModel$State;", "deleteDestination", "",
        "destination", "onCheckedItemsChanged", "list", "", "onResendClicked", "", "refresh",
        "Landroidx/lifecycle/LiveData;", "State", "app_skodaRelease"}, mv = {1, 1, 15})
public final class DestinationsOverviewViewModel extends ViewModel implements CheckableArrayAdapter.IOnCheckedItemsChangedListener<Destination> {
    private final MutableLiveData<State> state = new MutableLiveData<>();
    
    public DestinationsOverviewViewModel() {
        super();
    }
    
    @java.lang.Override()
    public void onCheckedItemsChanged(final List<Destination> list) {
        ToolbarHelper.ToolbarItem.DELETE.setVisible(!list.isEmpty());
        ToolbarHelper.ToolbarItem.INFO.setVisible(list.isEmpty());
        // Resending is offered only for a single, successfully sent destination
        if (list.size() == 1 && DestinationStatus.Companion.fromValue(list.get(0).getStatus())
                == DestinationStatus.SUCCEEDED) {
            ToolbarHelper.ToolbarItem.REFRESH.show();
            ToolbarHelper.ToolbarItem.REFRESH.setClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public final boolean onMenuItemClick(MenuItem item) {
                    return onResendClicked(CollectionsKt.first(list));
                }
            });
        } else {
            ToolbarHelper.ToolbarItem.REFRESH.hide();
        }
    }
    
    // Sends a fresh copy of the destination and removes the original once that succeeded.
    private final boolean onResendClicked(final Destination destination) {
        state.setValue(State.LOAD);
        // 511 marks every field as default, i.e. a plain copy
        Destination copy = Destination.copy$default(destination, 0, null, null, 0.0, 0.0, null, 0L, 0L, null, 511, null);
        copy.setId(0L);
        copy.setStatus(0);
        copy.setTimestamp(0L);
        AvaCarApp app = AvaCarApp.getInstance();
        @Metadata(d1 = "\0\u0012\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>",
                "", "it", "Lretrofit2/Response;", "Lde/daldazo/dmplib/model/guide_inform/Destination;", "invoke"}, mv = {1,
                1, 15})
        final class SendCallback extends Lambda implements Function1 {
            SendCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object response) {
                handleResponse((Response) response);
                return Unit.INSTANCE;
            }

            public final void handleResponse(Response<Destination> it) {
                if (it.isSuccessful()) {
                    AvaCarApp app1 = AvaCarApp.getInstance();
                    final class RefreshCallback extends Lambda implements Function1 {
                        RefreshCallback() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object response) {
                            handleResponse((Response) response);
                            return Unit.INSTANCE;
                        }

                        public final void handleResponse(Response<Destination> it) {
                            DestinationsOverviewViewModel.this.refresh();
                        }
                    }
                    app1.getProfileStore().deleteDestination(destination, new RefreshCallback());
                } else {
                    MutableLiveData<State> data = state;
                    State shown = State.DATA_SHOWN;
                    State current = state.getValue();
                    List<Destination> content;
                    List<Destination> contentCopy;
                    if (current != null && (content = current.getContent()) != null) {
                        contentCopy = CollectionsKt.toMutableList((Collection) content);
                    } else {
                        contentCopy = null;
                    }
                    if (contentCopy == null) {
                        throw new NullPointerException();
                    }
                    data.postValue(shown.setContent(contentCopy));
                }
            }
        }
        app.getProfileStore().createDestination(copy, new SendCallback());
        return true;
    }
    
    public final void refresh() {
        state.postValue(State.LOAD);
        AvaCarApp app = AvaCarApp.getInstance();
        CarProfileManager vehicleManager = CarProfileManager.getInstance();
        CarData vehicle = vehicleManager.getSelectedCar();
        String vin = vehicle.getModelName();
        final class LoadCallback extends Lambda implements Function1 {
            LoadCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object response) {
                handleResponse((Response) response);
                return Unit.INSTANCE;
            }

            public final void handleResponse(Response<List<Destination>> it) {
                List<Destination> list = it.body();
                MutableLiveData<State> data;
                State newState;
                if (it.isSuccessful() && list != null) {
                    data = state;
                    newState = State.DATA_SHOWN.setContent(list);
                } else {
                    data = state;
                    newState = State.DATA_SHOWN.setContent(new ArrayList<>());
                }
                data.postValue(newState);
            }
        }
        app.getProfileStore().getDestinations(vin, new LoadCallback());
    }
    
    public final LiveData<State> state() {
        return state;
    }
    
    public final void deleteDestination(Destination destination) {
        AvaCarApp app = AvaCarApp.getInstance();
        app.getProfileStore().deleteDestination(destination, NoOpCallback.INSTANCE);
    }
    
    public enum State {
        LOAD(CollectionsKt.emptyList()),
        DATA_SHOWN(CollectionsKt.emptyList());
        private List<Destination> content;
        
        State(List<Destination> content) {
            this.content = content;
        }
        
        public final List<Destination> getContent() {
            return content;
        }
        
        public final State setContent(List<Destination> content) {
            this.content = content;
            return this;
        }
    }
}
