/*
 * Wraps an ORMLite Dao for JobApply rows, fetched once in the constructor from the shared
 * DatabaseHelper. Each method catches SQLException, prints it and returns null, false or -1, or
 * changes nothing. The updateCheck overloads write checkedByUser levels, and getByArgs and
 * getCheckStateById read them back.
 */
package info.belmeza.novice.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import info.belmeza.novice.db.DatabaseHelper;
import info.belmeza.novice.db.bean.JobApply;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class JobApplyDao {

    private Dao<JobApply, Integer> dao;

    public JobApplyDao(Context context) {

        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            // If getDao throws, only the stack trace is printed and dao stays null.
            dao = dbHelper.getDao(JobApply.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void sava(JobApply bean) {
        try {
            // Inserts only when no row has this jid; an existing row keeps its old values, so use
            // update to change one.
            dao.createIfNotExists(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            // With no where clause this deletes every row.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<JobApply> findAll() {
        List<JobApply> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean idExists(int id) {
        boolean b = false;
        try {
            b = dao.idExists(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return b;
    }

    public void update(JobApply bean) {
        try {
            dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据jobstatus来查找已被查看（checkedByUser=1）的记录
     *
     * @param jobstatus
     * @return 符合条件的记录列表，出错时为null
     */
    public List<JobApply> getByArgs(int jobstatus) {
        List<JobApply> list = null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("jobstatus", jobstatus);
        // Both entries are ANDed, so only rows with this jobstatus and checkedByUser exactly 1 are
        // returned.
        map.put("checkedByUser", 1);
        try {
            list = dao.queryForFieldValuesArgs(map);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据jid 查出原先的 checkedByUser，出错时返回-1
     *
     * @param jid
     */
    public int getCheckStateById(int jid) {
        try {
            JobApply jobApply = dao.queryForId(jid);
            if (jobApply == null) {
                // A missing row and a failed query both give -1, so callers cannot tell them
                // apart.
                return -1;
            }
            return jobApply.getCheckedByUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 将checkedByUser=0的记录改为checkState
     *
     * @param checkState
     */
    public void updateCheck(String checkState) {
        try {
            // Rows already past 0 are left alone; for example, with "2" a row at 0 becomes 2 and a
            // row at 1 stays 1.
            dao.executeRaw("update job_apply set checkedByUser = ? where checkedByUser = 0", checkState);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据jid 设置查看后状态为1
     *
     * @param resumeCode
     */
    public void updateCheck(int resumeCode) {
        try {
            // The jid is passed as a String because executeRaw binds String arguments; an unknown
            // jid changes no row.
            dao.executeRaw("update job_apply set checkedByUser = 1 where jid = ?", String.valueOf(resumeCode));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
