/*
 * Holds one complaint or suggestion: its id, title, content, time, the student's phone and email,
 * and a reply. The fields are public and also have getters and setters, so code can write them
 * directly and skip the setters. No value is checked or converted.
 */
package tradition.chinese.medicine.entity;

public class Complaint_detail_entity {

        /**
         * Only setComplaint_answer or a direct write fills this field; neither constructor takes a
         * reply.
         */
        public String complaint_answer;//投诉建议回复
        public String complaint_id;//投诉建议编号
        public String complaint_title;//投诉建议标题
        public String complaint_content;//投诉建议内容
        public String complaint_time;//投诉建议时间
        /**
         * Both contact fields are plain Strings, with no format check on phone or email.
         */
        public String complaint_tel;//学生电话
        public String complaint_email;//学生邮箱

        public String getComplaint_answer() {
                return complaint_answer;
        }

        public void setComplaint_answer(String complaint_answer) {
                this.complaint_answer = complaint_answer;
        }

        public String getComplaint_id() {
                return complaint_id;
        }

        public void setComplaint_id(String complaint_id) {
                this.complaint_id = complaint_id;
        }

        public String getComplaint_tel() {
                return complaint_tel;
        }

        public void setComplaint_tel(String complaint_tel) {
                this.complaint_tel = complaint_tel;
        }

        public String getComplaint_email() {
                return complaint_email;
        }

        public void setComplaint_email(String complaint_email) {
                this.complaint_email = complaint_email;
        }

        public String getComplaint_title() {
                return complaint_title;
        }

        public void setComplaint_title(String complaint_title) {
                this.complaint_title = complaint_title;
        }

        public String getComplaint_content() {
                return complaint_content;
        }

        public void setComplaint_content(String complaint_content) {
                this.complaint_content = complaint_content;
        }

        public String getComplaint_time() {
                return complaint_time;
        }

        public void setComplaint_time(String complaint_time) {
                this.complaint_time = complaint_time;
        }

        /**
         * Used when the fields are filled through setters or direct writes; every field starts as
         * null.
         */
        public Complaint_detail_entity() {
        }

        /**
         * Takes six values in the order id, title, content, time, tel, email. The arguments do not
         * include complaint_answer, so it stays null after this constructor until something sets
         * it. For example, a newly submitted complaint built here reads null from
         * getComplaint_answer.
         */
        public Complaint_detail_entity(String complaint_id, String complaint_title, String complaint_content, String complaint_time, String complaint_tel, String complaint_email) {
                this.complaint_id = complaint_id;
                this.complaint_title = complaint_title;
                this.complaint_content = complaint_content;
                this.complaint_time = complaint_time;
                this.complaint_tel = complaint_tel;
                this.complaint_email = complaint_email;
        }


}
