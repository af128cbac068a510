/*
 * Holds the identifier and user signature pair, nested under data, that is read to log in to IM.
 * The class offers getters only.
 */
package com.midator.music.client.result;

/**
 * The IM login ticket.
 */
public class UserSig {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String identifier;
        private String user_sig;

        public String getIdentifier() {
            return identifier;
        }

        public String getUser_sig() {
            return user_sig;
        }
    }
}
