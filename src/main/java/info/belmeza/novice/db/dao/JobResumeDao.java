/*
 * Does for job_resume what JobApplyDao does for job_apply: an ORMLite Dao is fetched once from the
 * shared DatabaseHelper, and each SQLException is printed and turned into null, false, -1 or no
 * change. The two updateCheck overloads set checkedByUser, which getByArgs and getCheckStateById
 * then read.
 */
package info.belmeza.novice.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import info.belmeza.novice.db.DatabaseHelper;
import info.belmeza.novice.db.bean.JobResume;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class JobResumeDao {
    private Dao<JobResume, Integer> dao;

    public JobResumeDao(Context context) {

        DatabaseHelper dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            // A failing getDao leaves dao null after printing the trace.
            dao = dbHelper.getDao(JobResume.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void sava(JobResume bean) {
        // createIfNotExists looks up the jid first, so saving a bean whose jid is already stored
        // leaves that row untouched.
        try {
            dao.createIfNotExists(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        try {
            // No where clause is added, so the whole table is emptied.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<JobResume> findAll() {
        List<JobResume> list = null;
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

    public void update(JobResume bean) {
        try {
            // Matches by jid; if no row has it, nothing is written.
            dao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据jobstatus来查找已被查看（checkedByUser=1）的简历
     *
     * @param jobstatus
     * @return 符合条件的简历列表，出错时为null
     */
    public List<JobResume> getByArgs(int jobstatus) {
        List<JobResume> list = null;
        HashMap<String, Object> map = new HashMap<>();
        map.put("jobstatus", jobstatus);
        // This is combined with the jobstatus entry as an AND, so rows at checkedByUser 0 or 2 are
        // left out.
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
            JobResume jobResume = dao.queryForId(jid);
            if (jobResume == null) {
                // -1 also comes back when the query throws, so it means no usable state rather
                // than a stored value.
                return -1;
            }
            return jobResume.getCheckedByUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 将checkedByUser=0的简历改为checkState
     *
     * @param checkState
     */
    public void updateCheck(String checkState) {
        try {
            // Only rows still at 0 change: passing "1" turns a row at 0 into 1 and leaves a row at
            // 2 as 2.
            dao.executeRaw("update job_resume set checkedByUser = ? where checkedByUser = 0", checkState);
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
            dao.executeRaw("update job_resume set checkedByUser = 1 where jid = ?", String.valueOf(resumeCode));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
