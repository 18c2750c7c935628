/*
 * Wraps the common-word entry type DataDTO. Its fields start non-null (id 0, empty content,
 * isCommon 0), so an entry built in code works after setting only content and isCommon.
 */
package com.torteren.secondmoveliveproject.bean;

/** The user's common words. */
public class CommonWord {
    /** A common word: isCommon 1 one of the app's, 0 the user's own (which may be deleted), -1 the "add" entry. */
    public static class DataDTO {
        private Integer id = 0;
        private String content = "";
        private Integer isCommon = 0;

        public Integer getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Integer getIsCommon() {
            return isCommon;
        }

        public void setIsCommon(Integer isCommon) {
            this.isCommon = isCommon;
        }
    }
}
