/*
 * OrmLite open helper for the local SQLite file novice.db with the JobApply and JobResume tables.
 * onCreate creates both tables if they are absent, and onUpgrade drops both and calls onCreate, so
 * any version bump discards every local row. SQLException is rethrown as RuntimeException because
 * these open-helper callbacks cannot declare it.
 */
package info.belmeza.novice.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import info.belmeza.novice.db.bean.JobApply;
import info.belmeza.novice.db.bean.JobResume;

import java.sql.SQLException;

/**
 * 本地数据库：学生的投递记录（job_apply）和企业收到的简历记录（job_resume），用于标出状态有变化的记录
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "novice.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which wipes both tables.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, JobApply.class);
            TableUtils.createTableIfNotExists(connectionSource, JobResume.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 记录只是服务器数据的本地副本，升级时重建
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores errors such as a missing table, so the rebuild also works
            // on a partly created database.
            TableUtils.dropTable(connectionSource, JobApply.class, true);
            TableUtils.dropTable(connectionSource, JobResume.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
