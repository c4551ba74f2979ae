package com.taltevio.llt.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wrapper for a list of evaluation entries.
 */
public class EvaluatorListModle implements Serializable {
    public List<EvaluatoreItem> list;

    /**
     * Serializable as well, so the wrapper can be serialized with a non-empty list.
     */
    public class EvaluatoreItem implements Serializable {
        public String maintain_end_time;
        public String id;
        /**
         * Read as a float, unlike ListBean, which keeps maintain_score as a String.
         */
        public float maintain_score;
        public String member_avatar;
        public String member_name;
    }
}
