package com.valdeza.toefl.model.homework.dto;

//作业首页数量返回
public class HomeworkCountResp {

    /**
     * {
     * "msg": "成功",
     * "job_count": 2 //该用户总共多少现在的作业
     * "array_comm_comm": [
     * {
     * "org_name": "总部",
     * "jobs_comm": 0 //该机构通过的作业数量
     * }
     * ],
     * "array_job_link": [
     * {
     * "org_name": "总部",
     * "jobs_nocomm": 0      //该所有学校的作业里还未评阅
     * "jobs_link": 0        //该所有学校的通过的作业里现在的作业
     * }
     * ],
     * "array_job_total": [
     * {
     * "org_name": "总部",
     * "jobs_total": 0    //该所有学校的所有作业数
     * }
     * ],
     * "array_wday_total": [
     * {
     * "org_name": "总部",
     * "result": 0
     * }
     * ]
     * }
     */

    public int jobCount;
}
