/*
 * Holds one skill entry (name, level, description and skiId) as strings with plain accessors; a
 * non-empty list of them passes one of ResumeInfoData's fourteen completeness checks.
 */
package info.belmeza.novice.bean.job;

import java.io.Serializable;

public class ResumeSkills implements Serializable{

    private String skiId;
    /**
     * Kept as free text, with no range or set of allowed values enforced.
     */
    private String skillsLevel;
    private String skillsName;
    private String skillsDesc;

    public String getSkillsDesc() {
        return skillsDesc;
    }

    public void setSkillsDesc(String skillsDesc) {
        this.skillsDesc = skillsDesc;
    }

    public String getSkiId() {
        return skiId;
    }

    public void setSkiId(String skiId) {
        this.skiId = skiId;
    }

    public void setSkillsLevel(String skillsLevel) {
        this.skillsLevel = skillsLevel;
    }
    public String getSkillsLevel() {
        return skillsLevel;
    }
    public void setSkillsName(String skillsName) {
        this.skillsName = skillsName;
    }
    public String getSkillsName() {
        return skillsName;
    }
}
