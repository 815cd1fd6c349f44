/*
 * Abstract data-access contract for Challenge rows in the challenge table, with server ids
 * enabled; concrete queries come from the database's implementation.
 */
package app.core;

import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.List;

public abstract class ChallengeDao extends BaseDao<Challenge> {

   /**
    * Returns the shared database's cache holder, whose type must therefore extend ChallengeDao.
    */
   public static ChallengeDao getInstance() {
      return AvaCarDatabase.getInstance().getCacheHolder();
   }

   public abstract List<Challenge> getAll();

   public abstract Challenge findById(long id);

   @Override
   protected boolean supportsServerId() {
      return true;
   }

   @Override
   protected String getTableName() {
      return "challenge";
   }

   public abstract void deleteAll();

   public abstract int count();

   public abstract List<Challenge> getAllSorted();

}
