/*
 * Caches dashboard data in SQLite across four tables. hosts_data rows are keyed by host name and
 * nodes_data rows by node id. urls_data rows are keyed by URL, and icons_data rows by a bitmap CRC
 * that host and URL rows point to. storeAll walks a ResponseBundle: for each host payload it
 * writes the node link, the node fields and the icon, and then it writes each URL payload's icon.
 * trim removes host and URL rows by their last-access time, then any node or icon that no
 * remaining row refers to. Each public step opens its own transaction on the helper's writable
 * database, and the private helpers take that database and run inside the caller's transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

class CacheStore {
   /**
    * When null, every async entry point runs its task synchronously on the calling thread.
    */
   private final ExecutorService executor;
   /**
    * Supplies the writable database for every operation, and the size figures that trim compares.
    */
   private final DashboardDbHelper dbHelper;

   public CacheStore(DashboardDbHelper dbHelper, ExecutorService executor) {
      this.executor = executor;
      this.dbHelper = dbHelper;
   }

   /**
    * Looks up the cached row by host name and returns null when there is none. Otherwise it
    * returns a HostRecord holding the stored node id and valid time.
    */
   private CacheStore.HostRecord findHost(SQLiteDatabase database, UnifiedHost host) {
      DashboardCursor cursor = null;
      CacheStore.HostRecord record;
      try {
         cursor = DashboardDbHelper.rawQueryWithArgs(database, "SELECT host_host,host_node_id,host_data_valid_time FROM hosts_data WHERE host_host = ?", new String[]{host.getHost()});
         if (cursor == null || !cursor.moveToFirst()) {
            return null;
         }

         Logger.recordCount(1L, (long)cursor.getCount());
         record = new CacheStore.HostRecord(host);
         record.nodeId = cursor.getStringColumn("host_node_id");
         record.validTime = cursor.getLongColumn("host_data_valid_time");
      } finally {
         // Runs on every path, including the early null return inside the try.
         CursorUtils.closeQuietly(cursor);
      }

      return record;
   }

   /**
    * Repoints every host row that referenced oldNodeId, so all hosts sharing a node follow the
    * rename together.
    */
   private void updateHostNodeIds(SQLiteDatabase database, String oldNodeId, String newNodeId) {
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, "UPDATE hosts_data SET host_node_id = ? WHERE host_node_id = ?");
      statement.clearBindings();
      statement.bindString(1, newNodeId);
      statement.bindString(2, oldNodeId);
      statement.executeUpdateDelete();
   }

   private void updateNodeIds(SQLiteDatabase database, String oldNodeId, String newNodeId) {
      // OR IGNORE makes SQLite skip the row instead of aborting the statement if the new id would
      // violate a constraint on nodes_data, and the old row is then left in place.
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, "UPDATE OR IGNORE nodes_data SET node_id = ? WHERE node_id = ?");
      statement.clearBindings();
      statement.bindString(1, newNodeId);
      statement.bindString(2, oldNodeId);
      statement.executeUpdateDelete();
   }

   private boolean hasNode(SQLiteDatabase database, String nodeId) {
      Cursor cursor = null;
      try {
         cursor = DashboardDbHelper.rawQueryWithArgs(database, "SELECT node_id FROM nodes_data WHERE node_id = ?", new String[]{nodeId});
         return cursor.moveToFirst() && cursor.getCount() > 0;
      } finally {
         CursorUtils.closeQuietly(cursor);
      }
   }

   /**
    * Checks for a row in the table spec describes. The table and column names are concatenated
    * from the spec constants, while the key itself is bound as an argument.
    */
   private boolean hasRecord(SQLiteDatabase database, String key, CacheStore.TableSpec spec) {
      Cursor cursor = null;
      try {
         StringBuilder query = new StringBuilder();
         query.append("SELECT ");
         query.append(spec.keyColumn);
         query.append(" FROM ");
         query.append(spec.tableName);
         query.append(" WHERE ");
         query.append(spec.keyColumn);
         query.append(" = ?");
         cursor = DashboardDbHelper.rawQueryWithArgs(database, query.toString(), new String[]{key});
         return cursor.moveToFirst() && cursor.getCount() > 0;
      } finally {
         CursorUtils.closeQuietly(cursor);
      }
   }

   // Bitmaps are stored as blobs, everything else is bound by its own type
   private void bindArguments(SQLiteProgram program, List<Object> args) {
      program.clearBindings();
      // SQLite parameters are 1-based, and args must be in the same order as the ? placeholders
      // they fill.
      int index = 1;

      for (Object arg : args) {
         if (arg instanceof Bitmap) {
            program.bindBlob(index, BitmapUtils.toBlob((Bitmap)arg));
         } else {
            DatabaseUtils.bindObjectToProgram(program, index, arg);
         }

         index++;
      }

   }

   /**
    * Builds an UPDATE that sets only the node fields present in values: key 1 is the main logo,
    * key 2 the sub logo and key 4 the background color. It returns null when none of them is
    * present. With keys 1 and 4 the SQL is UPDATE nodes_data SET node_main_logo = ?,node_bg_color
    * = ? WHERE node_id = ?, bound as (bitmap blob, color, nodeId).
    */
   private SQLiteStatement buildNodeUpdate(SQLiteDatabase database, Map<Integer, Object> values, String nodeId) {
      List<String> columns = new ArrayList<>();
      List<Object> args = new ArrayList<>();
      Object mainLogo = values.get(1);
      if (mainLogo != null) {
         Logger.check(mainLogo instanceof Bitmap);
         columns.add("node_main_logo = ?");
         args.add(mainLogo);
      }

      Object subLogo = values.get(2);
      if (subLogo != null) {
         Logger.check(subLogo instanceof Bitmap);
         columns.add("node_sub_logo = ?");
         args.add(subLogo);
      }

      Object color = values.get(4);
      if (color != null) {
         StringBuilder message = new StringBuilder();
         message.append("Tries to insert wrong color for node ");
         message.append(nodeId);
         // A zero color only fails the logged check; the value is still added and written.
         Logger.check(message.toString(), (Integer)color != 0);
         columns.add("node_bg_color = ?");
         args.add(color);
      }

      if (columns.isEmpty()) {
         return null;
      } else {
         // nodeId is appended last because the WHERE placeholder comes after all the SET
         // placeholders.
         args.add(nodeId);
         StringBuilder query = new StringBuilder();
         query.append("UPDATE nodes_data SET ");
         query.append(TextUtils.join(",", columns));
         query.append(" WHERE node_id = ?");
         SQLiteStatement statement = DashboardDbHelper.compileStatement(database, query.toString());
         this.bindArguments(statement, args);
         return statement;
      }
   }

   /**
    * Builds an INSERT with node_id always first, followed by whichever of keys 1, 2 and 4 are
    * present. columns, placeholders and args grow in step, so their positions line up. With only
    * key 2 this gives INSERT INTO nodes_data (node_id,node_sub_logo) VALUES (?,?).
    */
   private SQLiteStatement buildNodeInsert(SQLiteDatabase database, Map<Integer, Object> values, String nodeId) {
      List<String> columns = new ArrayList<>();
      List<String> placeholders = new ArrayList<>();
      List<Object> args = new ArrayList<>();
      columns.add("node_id");
      placeholders.add("?");
      args.add(nodeId);
      Object mainLogo = values.get(1);
      if (mainLogo != null) {
         Logger.check(mainLogo instanceof Bitmap);
         columns.add("node_main_logo");
         placeholders.add("?");
         args.add(mainLogo);
      }

      Object subLogo = values.get(2);
      if (subLogo != null) {
         Logger.check(subLogo instanceof Bitmap);
         columns.add("node_sub_logo");
         placeholders.add("?");
         args.add(subLogo);
      }

      Object color = values.get(4);
      if (color != null) {
         StringBuilder message = new StringBuilder();
         message.append("Tries to insert wrong color for node ");
         message.append(nodeId);
         Logger.check(message.toString(), (Integer)color != 0);
         columns.add("node_bg_color");
         placeholders.add("?");
         args.add(color);
      }

      StringBuilder query = new StringBuilder();
      query.append("INSERT INTO nodes_data (");
      query.append(TextUtils.join(",", columns));
      query.append(") VALUES (");
      query.append(TextUtils.join(",", placeholders));
      query.append(")");
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, query.toString());
      this.bindArguments(statement, args);
      return statement;
   }

   /**
    * Updates an existing node or inserts a new one. It returns false only when the node exists and
    * values carries none of its fields, and in that case nothing is executed. A missing node is
    * inserted even then, with just its id.
    */
   private boolean upsertNode(SQLiteDatabase database, Map<Integer, Object> values, String nodeId) {
      if (this.hasNode(database, nodeId)) {
         SQLiteStatement statement = this.buildNodeUpdate(database, values, nodeId);
         if (statement != null) {
            statement.executeUpdateDelete();
            return true;
         } else {
            return false;
         }
      } else {
         this.buildNodeInsert(database, values, nodeId).executeInsert();
         return true;
      }
   }

   /**
    * Renames a node id everywhere: the host references first, then the node row itself.
    */
   private void replaceNodeId(SQLiteDatabase database, String oldNodeId, String newNodeId) {
      this.updateHostNodeIds(database, oldNodeId, newNodeId);
      this.updateNodeIds(database, oldNodeId, newNodeId);
   }

   /**
    * host_last_access starts at the insert time, and trim ranks rows by it. A null nodeId or
    * validTime is stored as SQL NULL.
    */
   private void insertHost(SQLiteDatabase database, String nodeId, UnifiedHost host, Long validTime) {
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, "INSERT INTO hosts_data (host_host, host_node_id, host_last_access, host_data_valid_time)  VALUES (?, ?, ?, ?)");
      statement.clearBindings();
      statement.bindString(1, host.getHost());
      if (nodeId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, nodeId);
      }
      statement.bindLong(3, System.currentTimeMillis());
      if (validTime == null) {
         statement.bindNull(4);
      } else {
         statement.bindLong(4, validTime);
      }

      statement.executeInsert();
   }

   private void updateHostValidTime(SQLiteDatabase database, UnifiedHost host, long validTime) {
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, "UPDATE hosts_data SET host_data_valid_time = ?  WHERE host_host = ?");
      statement.bindLong(1, validTime);
      statement.bindString(2, host.getHost());
      statement.executeUpdateDelete();
   }

   /**
    * Goes through ContentValues, so a null nodeId is written as SQL NULL.
    */
   private void setHostNodeId(SQLiteDatabase database, UnifiedHost host, String nodeId) {
      ContentValues values = new ContentValues();
      values.put("host_node_id", nodeId);
      database.update("hosts_data", values, "host_host=?", new String[]{host.getHost()});
   }

   /**
    * Writes the host row, and the node row when any of keys 1, 2 or 4 is present, in one
    * transaction. Key 8 carries the node id and key 64 the valid time. A payload with no node id,
    * no node fields and no valid time writes nothing.
    */
   private void saveNodeData(ResponseBundle.HostPayload payload) {
      Map<Integer, Object> values = payload.getValues();
      String nodeId = (String)values.get(8);
      Long validTime = (Long)values.get(64);
      // Works on a copy so the payload's map is left intact. removeAll returns true if at least
      // one of keys 4, 1 and 2 was present.
      HashSet<Integer> keys = new HashSet<>(values.keySet());
      boolean hasNodeData;
      if (!keys.removeAll(Arrays.asList(4, 1, 2))) {
         hasNodeData = false;
      } else {
         hasNodeData = true;
      }

      if (nodeId != null || hasNodeData || validTime != null) {
         SQLiteDatabase database = this.dbHelper.getWritableDatabase();
         database.beginTransaction();

         try {
            UnifiedHost host = payload.getHost();
            CacheStore.HostRecord record = this.findHost(database, host);
            // The node id comes from the payload first, then from the stored host row, then from
            // the reversed host name. For example, a host named news.example.com that has no id in
            // either place gets com.example.news.
            String resolvedNodeId = nodeId;
            if (nodeId == null) {
               if (record != null && record.nodeId != null) {
                  resolvedNodeId = record.nodeId;
               } else {
                  resolvedNodeId = this.defaultNodeId(host);
               }
            }

            // An existing host row is reconciled in place. Otherwise a new row is inserted, with
            // its last access set to now.
            if (record != null) {
               this.syncHost(database, record, resolvedNodeId, validTime);
            } else {
               this.insertHost(database, resolvedNodeId, host, validTime);
            }

            // The node fields are written under the same resolved id the host row was just linked
            // to.
            if (hasNodeData) {
               this.upsertNode(database, values, resolvedNodeId);
            }

            // Without this call, endTransaction rolls back every write above, which is also what
            // happens when any step throws.
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }

      }
   }

   /**
    * Returns null for a host name with fewer than two labels, so the host row is then left without
    * a node link.
    */
   private String defaultNodeId(UnifiedHost host) {
      return DashboardUtils.reverseHost(host);
   }

   /**
    * Brings an existing host row in line with the resolved node id and valid time. A missing link
    * is set on this host only, while a different stored id is renamed across all hosts and the
    * node row through replaceNodeId. The valid time is written only when one was supplied and it
    * differs from the stored value, so a null validTime leaves the stored value untouched.
    */
   private void syncHost(SQLiteDatabase database, CacheStore.HostRecord record, String nodeId, Long validTime) {
      if (record.nodeId == null) {
         this.setHostNodeId(database, record.host, nodeId);
      } else if (!record.nodeId.equals(nodeId)) {
         this.replaceNodeId(database, record.nodeId, nodeId);
      }

      Long storedValidTime = record.validTime;
      if (validTime != null && !validTime.equals(storedValidTime)) {
         this.updateHostValidTime(database, record.host, validTime.longValue());
      }
   }

   /**
    * Reads spec's icon CRC column for key. It returns null both when the row is missing and when
    * the column is NULL, so a caller that must tell these apart follows up with hasRecord.
    */
   private Long queryLongColumn(SQLiteDatabase database, String key, CacheStore.TableSpec spec) {
      Cursor cursor = null;
      try {
         StringBuilder query = new StringBuilder();
         query.append("SELECT ");
         query.append(spec.iconColumn);
         query.append(" FROM ");
         query.append(spec.tableName);
         query.append(" WHERE ");
         query.append(spec.keyColumn);
         query.append(" = ?");
         cursor = DashboardDbHelper.rawQueryWithArgs(database, query.toString(), new String[]{key});
         if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
            return null;
         }

         Logger.recordCount(1L, (long)cursor.getCount());
         int columnIndex = cursor.getColumnIndex(spec.iconColumn);
         Logger.check(columnIndex >= 0);
         if (cursor.isNull(columnIndex)) {
            return null;
         }

         return cursor.getLong(columnIndex);
      } finally {
         CursorUtils.closeQuietly(cursor);
      }
   }

   /**
    * True when icons_data already holds an icon with this CRC; the CRC is bound as its decimal
    * string.
    */
   private boolean hasIcon(SQLiteDatabase database, long crc) {
      Cursor cursor = null;
      try {
         cursor = DashboardDbHelper.rawQueryWithArgs(database, "SELECT icon_crc FROM icons_data WHERE icon_crc = ?", new String[]{String.valueOf(crc)});
         if (!cursor.moveToFirst() || cursor.getCount() <= 0) {
            return false;
         }

         Logger.recordCount(1L, (long)cursor.getCount());
      } finally {
         CursorUtils.closeQuietly(cursor);
      }

      return true;
   }

   /**
    * Points the row for key at a new CRC in spec's icon column, leaving its last-access time
    * unchanged.
    */
   private void setLongColumn(SQLiteDatabase database, String key, long value, CacheStore.TableSpec spec) {
      StringBuilder query = new StringBuilder();
      query.append("UPDATE ");
      query.append(spec.tableName);
      query.append(" SET ");
      query.append(spec.iconColumn);
      query.append(" = ? WHERE ");
      query.append(spec.keyColumn);
      query.append(" = ?");
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, query.toString());
      statement.clearBindings();
      statement.bindLong(1, value);
      statement.bindString(2, key);
      statement.executeUpdateDelete();
   }

   /**
    * Overwrites the color on an icon row that any number of hosts or URLs may share, so the latest
    * payload's color applies to all of them.
    */
   private void updateIconColor(SQLiteDatabase database, long crc, int color) {
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, "UPDATE icons_data SET icon_color = ?  WHERE icon_crc = ?");
      statement.clearBindings();
      statement.bindLong(1, (long)color);
      statement.bindLong(2, crc);
      statement.executeUpdateDelete();
   }

   /**
    * Inserts a row for key with its icon CRC and a last-access time of now, and trim later ranks
    * the row by that time.
    */
   private void insertTimestampedRow(SQLiteDatabase database, String key, long value, CacheStore.TableSpec spec) {
      StringBuilder query = new StringBuilder();
      query.append("INSERT INTO ");
      query.append(spec.tableName);
      query.append(" (");
      query.append(spec.keyColumn);
      query.append(", ");
      query.append(spec.iconColumn);
      query.append(", ");
      query.append(spec.timeColumn);
      query.append(" )  VALUES(?, ?, ?)");
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, query.toString());
      statement.clearBindings();
      statement.bindString(1, key);
      statement.bindLong(2, value);
      statement.bindLong(3, System.currentTimeMillis());
      statement.executeInsert();
   }

   private void insertIcon(SQLiteDatabase database, long crc, int color, Bitmap bitmap) {
      SQLiteStatement statement = DashboardDbHelper.compileStatement(database, "INSERT INTO icons_data (icon_crc, icon_color, icon_data)  VALUES (?,?,?)");
      statement.clearBindings();
      statement.bindLong(1, crc);
      statement.bindLong(2, (long)color);
      statement.bindBlob(3, BitmapUtils.toBlob(bitmap));
      statement.executeInsert();
   }

   /**
    * Stores the bitmap and color picked from values by spec's keys as an icon deduplicated by CRC,
    * then links key's row to that CRC, all in one transaction. Nothing is written unless both a
    * bitmap and a color are present.
    */
   private void storeIcon(String key, Map<Integer, Object> values, CacheStore.TableSpec spec) {
      Bitmap bitmap = spec.getBitmap(values);
      if (bitmap == null) {
         return;
      }

      Integer color = spec.getColor(values);
      if (color == null) {
         return;
      }

      // Identical bitmaps produce the same CRC, so they share one icons_data row.
      long crc = BitmapUtils.computeCrc(bitmap);
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      database.beginTransaction();

      try {
         boolean iconExists = this.hasIcon(database, crc);
         if (iconExists) {
            this.updateIconColor(database, crc, color);
         } else {
            this.insertIcon(database, crc, color, bitmap);
         }

         // hasRecord is queried only when storedCrc is null, to tell a missing row apart from a
         // row that has no CRC yet.
         Long storedCrc = this.queryLongColumn(database, key, spec);
         boolean hasStoredCrc = storedCrc != null;
         boolean rowExists;
         if (!hasStoredCrc && !this.hasRecord(database, key, spec)) {
            rowExists = false;
         } else {
            rowExists = true;
         }

         if (rowExists) {
            // Skips the write when the row already points at this CRC.
            if (!hasStoredCrc || storedCrc.longValue() != crc) {
               this.setLongColumn(database, key, crc, spec);
            }
         } else {
            // A key with no row yet, such as a URL seen for the first time, gets a new row whose
            // last-access clock starts now.
            this.insertTimestampedRow(database, key, crc, spec);
         }

         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * SQLite rejects VACUUM inside a transaction, so callers run this only after their
    * endTransaction.
    */
   private void vacuum() throws Throwable {
      this.dbHelper.getWritableDatabase().execSQL("VACUUM");
   }

   @VisibleForTesting
   void clearAll() throws Throwable {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      database.beginTransaction();

      try {
         String[] tables = new String[]{"hosts_data", "nodes_data", "urls_data", "icons_data"};
         int count = tables.length;

         for(int i = 0; i < count; ++i) {
            StringBuilder query = new StringBuilder();
            query.append("DELETE FROM ");
            query.append(tables[i]);
            DashboardDbHelper.execAndClose(database, query.toString());
         }

         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

      this.vacuum();
   }

   @VisibleForTesting
   void resetValidTimes() throws Throwable {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      database.beginTransaction();

      try {
         DashboardDbHelper.execAndClose(database, "UPDATE hosts_data SET host_data_valid_time = 0");
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

   }

   /**
    * Runs resetValidTimes on the executor, or straight away on this thread when there is none.
    * Either way the callback learns of success or failure, because the task catches its own
    * errors.
    */
   void resetValidTimesAsync(Callback2<VoidResult> callback) {
      ExecutorService executor = this.executor;
      if (executor != null) {
         executor.submit(this.resetValidTimesTask(callback));
      } else {
         try {
            this.resetValidTimesTask(callback).call();
         } catch (Throwable e) {
            Logger.logError(e);
         }
      }

   }

   /**
    * Wraps resetValidTimes so that failures go to the callback instead of propagating. The
    * Callable always yields null.
    */
   private Callable<VoidResult> resetValidTimesTask(final Callback2<VoidResult> callback) {
      return new Callable<VoidResult>() {
         @Override
         public VoidResult call() throws Exception {
            return this.compute();
         }

         public VoidResult compute() throws Exception {
            try {
               CacheStore.this.resetValidTimes();
               DashboardUtils.notifyResult(callback, VoidResult.VALUE);
            } catch (Throwable e) {
               DashboardUtils.notifyError(callback, e);
               return null;
            }

            return null;
         }
      };
   }

   /**
    * Dispatches the same way as resetValidTimesAsync, but this task rethrows after notifying the
    * callback. On the calling thread the failure is therefore also logged here, and on the
    * executor it completes the submitted Future exceptionally.
    */
   public void trimAsync(Callback2<VoidResult> callback) {
      if (this.executor != null) {
         this.executor.submit(this.trimTask(callback));
      } else {
         try {
            this.trimTask(callback).run();
         } catch (Throwable e) {
            Logger.logError(e);
         }
      }

   }

   private Runnable trimTask(final Callback2<VoidResult> callback) {
      return new Runnable() {
         public void run() {
            try {
               CacheStore.this.trim();
            } catch (Throwable e) {
               DashboardUtils.notifyError(callback, e);
               // Rethrowing after notifying keeps the success notification below from also
               // running.
               throw new RuntimeException(e);
            }

            DashboardUtils.notifyResult(callback, VoidResult.VALUE);
         }
      };
   }

   @VisibleForTesting
   void trim() throws Throwable {
      this.trimByRatio(this.computeRatio(this.dbHelper.getDatabaseSize(), this.dbHelper.getMaxSize()));
      this.vacuum();
   }

   /**
    * Rounds the overshoot up to a whole number, and returns 0 when the maximum is 0. A size of 25
    * against a maximum of 10 gives ceil(2.5) = 3, so trimByRatio keeps a third; 10.5 gives
    * ceil(1.05) = 2 and keeps half. Any size up to the maximum gives at most 1, which trims
    * nothing.
    */
   private float computeRatio(long size, long maxSize) {
      return maxSize == 0L ? 0.0F : (float)Math.ceil((double)size / (double)maxSize);
   }

   // Drops the oldest rows so that only 1/ratio of them is kept
   @VisibleForTesting
   void trimByRatio(float ratio) {
      SQLiteDatabase database = this.dbHelper.getWritableDatabase();
      // Ratios of 1 or less, including the 0 returned for a zero maximum, leave the data untouched
      // and open no transaction.
      if (ratio > 1.0F) {
         database.beginTransaction();
         float keepFraction = 1.0F / ratio;

         try {
            // A null cutoff means there are too few rows to get past the offset, so nothing is
            // deleted.
            Long cutoffTime = this.findCutoffTime(database, keepFraction);
            if (cutoffTime != null) {
               // Host and URL rows are deleted first, so the two orphan passes below only count
               // the references that remain.
               this.deleteHostsBefore(database, cutoffTime.longValue());
               this.deleteUrlsBefore(database, cutoffTime.longValue());
               this.deleteOrphanNodes(database);
               this.deleteOrphanIcons(database);
            }

            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      }
   }

   // Last access time found at the given fraction of all host and url rows, newest first
   private Long findCutoffTime(SQLiteDatabase database, float fraction) {
      SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
      builder.setTables("hosts_data");
      String hostsCountQuery = builder.buildQuery(new String[]{"count(*)"}, (String)null, (String)null, (String)null, (String)null, (String)null);
      builder.setTables("urls_data");
      String urlsCountQuery = builder.buildQuery(new String[]{"count(*)"}, (String)null, (String)null, (String)null, (String)null, (String)null);
      List<String> subQueries = new ArrayList<>();
      builder.setTables("hosts_data");
      subQueries.add(builder.buildQuery(new String[]{"host_last_access AS last_access"}, (String)null, (String)null, (String)null, (String)null, (String)null));
      builder.setTables("urls_data");
      subQueries.add(builder.buildQuery(new String[]{"url_last_access AS last_access"}, (String)null, (String)null, (String)null, (String)null, (String)null));
      // SQLite reads this LIMIT as offset, count: it skips round(total * fraction) of the newest
      // times and returns the next one. With 20 host and 10 URL rows and a fraction of 1/3, the
      // offset is round(10.0) = 10. The 11th newest time becomes the cutoff, and only the 10 newer
      // rows survive.
      StringBuilder limit = new StringBuilder();
      limit.append("round(((");
      limit.append(hostsCountQuery);
      limit.append(")+(");
      limit.append(urlsCountQuery);
      limit.append("))*");
      limit.append(fraction);
      limit.append("), 1");
      DashboardCursor cursor = DashboardDbHelper.rawQuery(database, builder.buildUnionQuery((String[])subQueries.toArray(new String[subQueries.size()]), "last_access DESC", limit.toString()));

      Long cutoffTime;
      try {
         if (!cursor.moveToFirst()) {
            cutoffTime = null;
            return cutoffTime;
         }

         // Column 0 is the only column selected, last_access.
         cutoffTime = cursor.getLong(0);
      } finally {
         CursorUtils.closeQuietly(cursor);
      }

      return cutoffTime;
   }

   private void deleteHostsBefore(SQLiteDatabase database, long time) {
      // Rows exactly at the cutoff are removed too, so every row tied with the cutoff row goes as
      // well.
      StringBuilder where = new StringBuilder();
      where.append("host_last_access <= ");
      where.append(time);
      database.delete("hosts_data", where.toString(), (String[])null);
   }

   private void deleteUrlsBefore(SQLiteDatabase database, long time) {
      StringBuilder where = new StringBuilder();
      where.append("url_last_access <= ");
      where.append(time);
      database.delete("urls_data", where.toString(), (String[])null);
   }

   /**
    * Deletes every icon whose CRC is no longer referenced by any host or URL row.
    */
   private void deleteOrphanIcons(SQLiteDatabase database) {
      SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
      List<String> subQueries = new ArrayList<>();
      builder.setTables("hosts_data");
      // The NOT NULL filters are needed because NOT IN against a list that contains NULL is never
      // true in SQL, which would keep every icon.
      subQueries.add(builder.buildQuery(new String[]{"host_icon_crc AS crc"}, "crc NOT NULL", (String)null, (String)null, (String)null, (String)null));
      builder.setTables("urls_data");
      subQueries.add(builder.buildQuery(new String[]{"url_icon_crc AS crc"}, "crc NOT NULL", (String)null, (String)null, (String)null, (String)null));
      String usedCrcsQuery = builder.buildUnionQuery((String[])subQueries.toArray(new String[2]), (String)null, (String)null);
      StringBuilder where = new StringBuilder();
      where.append("icon_crc NOT IN (");
      where.append(usedCrcsQuery);
      where.append(")");
      database.delete("icons_data", where.toString(), (String[])null);
   }

   /**
    * Deletes every node that no host row points at. NULL links are filtered out of the subquery
    * for the same NOT IN reason as in deleteOrphanIcons.
    */
   private void deleteOrphanNodes(SQLiteDatabase database) {
      SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
      builder.setTables("hosts_data");
      String usedNodesQuery = builder.buildQuery(new String[]{"host_node_id"}, "host_node_id NOT NULL", (String)null, (String)null, (String)null, (String)null);
      StringBuilder where = new StringBuilder();
      where.append("node_id NOT IN (");
      where.append(usedNodesQuery);
      where.append(")");
      database.delete("nodes_data", where.toString(), (String[])null);
   }

   /**
    * Writes the bundle on the executor, or on this thread when there is none. As in trimAsync, a
    * failure reaches the callback and is then rethrown from the task.
    */
   public void storeAsync(ResponseBundle bundle, Callback2<VoidResult> callback) {
      if (this.executor != null) {
         this.executor.submit(this.storeTask(bundle, callback));
      } else {
         try {
            this.storeTask(bundle, callback).run();
         } catch (Throwable e) {
            Logger.logError(e);
         }
      }

   }

   private Runnable storeTask(final ResponseBundle bundle, final Callback2<VoidResult> callback) {
      return new Runnable() {
         public void run() {
            try {
               CacheStore.this.storeAll(bundle);
            } catch (Throwable e) {
               DashboardUtils.notifyError(callback, e);
               throw new RuntimeException(e);
            }

            DashboardUtils.notifyResult(callback, VoidResult.VALUE);
         }
      };
   }

   @VisibleForTesting
   void storeUrlRecord(ResponseBundle.UrlPayload payload) {
      this.storeIcon(payload.getUrl().getUrl(), payload.getValues(), CacheStore.TableSpec.urlsSpec);
   }

   @VisibleForTesting
   void storeHostRecord(ResponseBundle.HostPayload payload) {
      this.saveNodeData(payload);
      this.storeIcon(payload.getHost().getHost(), payload.getValues(), CacheStore.TableSpec.hostsSpec);
   }

   @VisibleForTesting
   void storeAll(ResponseBundle bundle) {
      for (ResponseBundle.HostPayload hostPayload : bundle.nodes) {
         this.storeHostRecord(hostPayload);
      }

      for (ResponseBundle.UrlPayload urlPayload : bundle.urls) {
         this.storeUrlRecord(urlPayload);
      }

   }

   /**
    * Copy of one hosts_data row as findHost reads it. nodeId and validTime are filled in after
    * construction.
    */
   static class HostRecord {
      public final UnifiedHost host;
      public String nodeId;
      public Long validTime;

      private HostRecord(UnifiedHost host) {
         this.host = host;
      }
   }

   static class TableSpec {
      /**
       * The constructor takes the color key first, then the bitmap key. Hosts read the bitmap from
       * key 16 and the color from key 32; URLs read them from keys 1 and 2.
       */
      public static final CacheStore.TableSpec hostsSpec = new CacheStore.TableSpec(32, 16, "hosts_data", "host_host", "host_icon_crc", "host_last_access") {};
      public static final CacheStore.TableSpec urlsSpec = new CacheStore.TableSpec(2, 1, "urls_data", "url_url", "url_icon_crc", "url_last_access") {};
      public final int bitmapKey;
      public final int colorKey;
      /**
       * Column holding the CRC that links the row to its icon in icons_data.
       */
      public final String iconColumn;
      public final String keyColumn;
      public final String tableName;
      /**
       * Last-access column, set only when storeIcon inserts a new row.
       */
      public final String timeColumn;

      TableSpec(int colorKey, int bitmapKey, String tableName, String keyColumn, String iconColumn, String timeColumn) {
         this.colorKey = colorKey;
         this.bitmapKey = bitmapKey;
         this.tableName = tableName;
         this.keyColumn = keyColumn;
         this.iconColumn = iconColumn;
         this.timeColumn = timeColumn;
      }

      /**
       * A missing key gives null, and a value that is not a Bitmap fails the cast.
       */
      public Bitmap getBitmap(Map<Integer, Object> values) {
         return (Bitmap)values.get(this.bitmapKey);
      }

      public Integer getColor(Map<Integer, Object> values) {
         return (Integer)values.get(this.colorKey);
      }
   }
}
