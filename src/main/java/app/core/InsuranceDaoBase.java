/*
 * Abstract DAO for stored insurance contracts: callers reach the database's implementation through
 * getInstance and use the queries, inserts and resets declared here, while getTableName gives
 * BaseDao's table-name hook its value.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;
import java.util.List;

/**
 * Data access for the `contract_insurance` table; the database's implementation is ContractInsuranceDao.
 */
public abstract class InsuranceDaoBase extends BaseDao<ContractInsurance> {

    @Override
    protected String getTableName() {
        return "contract_insurance";
    }

    /**
     * Asks the database singleton on every call instead of keeping the DAO in a field.
     */
    public static InsuranceDaoBase getInstance() {
        return AvaCarDatabase.getInstance().getContractInsuranceDao();
    }

    public abstract List<ContractInsurance> getUnsynced();

    public abstract long insert(ContractInsurance model);

    public abstract ContractInsurance getById(long id);

    public abstract long[] insertAll(List<? extends ContractInsurance> items);

    public abstract long getServerId(long id);

    public abstract void resetServerIds();

    public abstract void deleteAll();

    public abstract List<ContractInsurance> getAll();
}
