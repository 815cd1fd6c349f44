package de.daldazo.pdu.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.PduResponseByte;
import app.core.PduResponseWithInt;
import app.core.PickedItem;
import app.core.RequestModel;
import app.core.ScheduleRequest;

/**
 * Data read from the car for one request batch (the carData table): the id of the batch, the vin,
 * the response rows and whether the record has been sent to the backend. Two records with the same
 * id, vin and rows are equal whether sent or not.
 */
public final class CarData {
    public static final Companion Companion = new Companion();

    private int id;
    private String vin;
    private List<CarDataItem> carDataItemList = new ArrayList<>();
    private boolean sentToBackend;

    public CarData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<CarDataItem> getCarDataItemList() {
        return carDataItemList;
    }

    public void setCarDataItemList(List<CarDataItem> carDataItemList) {
        this.carDataItemList = carDataItemList;
    }

    public boolean isSentToBackend() {
        return sentToBackend;
    }

    public void setSentToBackend(boolean sentToBackend) {
        this.sentToBackend = sentToBackend;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarData)) {
            return false;
        }
        CarData data = (CarData) other;
        return id == data.id && Objects.equals(vin, data.vin) && Objects.equals(carDataItemList, data.carDataItemList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, vin, carDataItemList);
    }

    @Override
    public String toString() {
        return "CarData(id=" + id + ", vin=" + vin + ", items=" + carDataItemList.size() + ", sent=" + sentToBackend + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The record of a response to a picked request. Its id is derived from the request (pin,
         * protocol and the requests' indices and data), so the same request gives the same id on
         * every run. The job id only names the run in the log.
         */
        public CarData create(PduResponseWithInt response, PickedItem picked, String jobId, String vin) {
            CarData carData = new CarData();
            carData.setId(requestId(picked.getRequest()));
            carData.setVin(vin);
            List<CarDataItem> items = new ArrayList<>();
            for (PduResponseByte row : response.getRows()) {
                Integer[] values = row.getData();
                int[] data = new int[values.length];
                for (int i = 0; i < values.length; i++) {
                    data[i] = values[i];
                }
                items.add(new CarDataItem(row.getIndex(), row.getErrorCode(), data));
            }
            carData.setCarDataItemList(items);
            return carData;
        }

        private int requestId(ScheduleRequest request) {
            int id = 31 * request.getPin() + request.getProto();
            for (RequestModel model : request.getRequests()) {
                id = 31 * id + model.getIndex();
                id = 31 * id + java.util.Arrays.hashCode(model.getData());
            }
            return id;
        }
    }
}
