// Stand-in for the Birbit android-priority-jobqueue SqliteJobQueue, written from the app's calls
// (job.JobQueueFactory): the persistent queue, one SQLite row a job, the job itself stored with
// Java serialization (JavaSerializer), so queued jobs outlive the process.
package com.birbit.android.jobqueue.persistentQueue.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.birbit.android.jobqueue.Constraint;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobHolder;
import com.birbit.android.jobqueue.JobQueue;
import com.birbit.android.jobqueue.config.Configuration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SqliteJobQueue implements JobQueue {
    private static final String TAG = "SqliteJobQueue";
    private static final String TABLE = "job_holder";
    private static final String TAG_SEPARATOR = "\u001f";

    private final SQLiteDatabase db;
    private final JavaSerializer serializer;

    public SqliteJobQueue(Configuration configuration, long sessionId, JavaSerializer serializer) {
        this.serializer = serializer;
        this.db = new SQLiteOpenHelper(configuration.getAppContext(), "jobqueue.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, priority INTEGER NOT NULL,"
                        + " group_id TEXT, single_instance_id TEXT, tags TEXT NOT NULL, network_type INTEGER NOT NULL,"
                        + " insertion_order INTEGER NOT NULL, delay_until INTEGER NOT NULL, run_count INTEGER NOT NULL,"
                        + " job BLOB NOT NULL)");
            }

            // This upgrade hook is empty, unlike the library's open helper, which drops its tables
            // and creates them again on a schema upgrade. With the version fixed at 1, it is never
            // called here.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    @Override
    public void insert(JobHolder holder) {
        ContentValues values = values(holder);
        values.put("id", holder.getId());
        values.put("priority", holder.getPriority());
        values.put("group_id", holder.getGroupId());
        values.put("single_instance_id", holder.getSingleInstanceId());
        values.put("tags", String.join(TAG_SEPARATOR, holder.getTags()));
        values.put("network_type", holder.getRequiredNetworkType());
        values.put("insertion_order", holder.getInsertionOrder());
        db.insertOrThrow(TABLE, null, values);
    }

    @Override
    public void update(JobHolder holder) {
        db.update(TABLE, values(holder), "id = ?", new String[]{holder.getId()});
    }

    @Override
    public void remove(JobHolder holder) {
        db.delete(TABLE, "id = ?", new String[]{holder.getId()});
    }

    @Override
    public Set<JobHolder> findJobs(Constraint constraint) {
        Set<JobHolder> found = new LinkedHashSet<>();
        for (JobHolder holder : query(null, null)) {
            if (constraint.matches(holder)) found.add(holder);
        }
        return found;
    }

    @Override
    public JobHolder findJobById(String id) {
        Set<JobHolder> found = query("id = ?", new String[]{id});
        return found.isEmpty() ? null : found.iterator().next();
    }

    /** The columns that change while a job waits: its state, run count and delay. */
    private ContentValues values(JobHolder holder) {
        ContentValues values = new ContentValues();
        try {
            values.put("job", serializer.serialize(holder.getJob()));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot serialize " + holder.getJob().getClass().getName(), e);
        }
        values.put("delay_until", holder.getDelayUntil());
        values.put("run_count", holder.getRunCount());
        return values;
    }

    private Set<JobHolder> query(String selection, String[] args) {
        Set<JobHolder> found = new LinkedHashSet<>();
        try (Cursor c = db.query(TABLE, null, selection, args, null, null, "priority DESC, insertion_order ASC")) {
            while (c.moveToNext()) {
                String id = c.getString(c.getColumnIndexOrThrow("id"));
                Job job;
                try {
                    job = serializer.deserialize(c.getBlob(c.getColumnIndexOrThrow("job")));
                } catch (IOException | ClassNotFoundException | ClassCastException e) {
                    // A job whose class changed since it was stored stays in the table, unread.
                    Log.w(TAG, "Cannot read job " + id, e);
                    continue;
                }
                String tags = c.getString(c.getColumnIndexOrThrow("tags"));
                found.add(new JobHolder(id, job, c.getInt(c.getColumnIndexOrThrow("priority")),
                        c.getString(c.getColumnIndexOrThrow("group_id")),
                        c.getString(c.getColumnIndexOrThrow("single_instance_id")),
                        tags.isEmpty() ? Collections.<String>emptySet() : new HashSet<>(Arrays.asList(tags.split(TAG_SEPARATOR))),
                        c.getInt(c.getColumnIndexOrThrow("network_type")),
                        c.getLong(c.getColumnIndexOrThrow("insertion_order")),
                        c.getLong(c.getColumnIndexOrThrow("delay_until")),
                        c.getInt(c.getColumnIndexOrThrow("run_count"))));
            }
        }
        return found;
    }

    /** Stores a job as the bytes of Java serialization; its transient fields are left out. */
    public static class JavaSerializer {

        /**
         * A null object is written here as a serialized null reference, unlike the library's
         * JavaSerializer, which returns null for it.
         */
        public byte[] serialize(Object object) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            return bytes.toByteArray();
        }

        /**
         * Null or empty bytes throw here (NullPointerException, or EOFException from
         * ObjectInputStream), unlike the library's JavaSerializer, which returns null for them.
         */
        @SuppressWarnings("unchecked")
        public <T extends Job> T deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
                return (T) in.readObject();
            }
        }
    }
}
