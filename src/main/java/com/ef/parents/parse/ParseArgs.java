/*
 * Holds the values written to the push installation record: one student id, a JSON array of linked
 * ids, an environment string and a login flag. The constructor is private, so instances come only
 * from the nested Builder. Each Builder method fills one field on a single instance and returns
 * the builder for chaining. build hands back that same instance, not a copy, so builder calls made
 * after build still change it.
 */
package com.ef.parents.parse;

import com.ef.parents.Logger;

import org.json.JSONArray;
import org.json.JSONException;

public class ParseArgs {
    /**
     * Starts as an empty array, so getAccounts returns a non-null array even when withLinkedIds is
     * never called or its input fails to parse.
     */
    private JSONArray accounts = new JSONArray();
    private String account;
    private String environment;
    private boolean loginStatus;


    private ParseArgs() {
    }


    public JSONArray getAccounts() {
        return accounts;
    }


    /**
     * Assigns rather than appends: a second call replaces the first id, and the linked ids live
     * separately in accounts.
     */
    public void addAccount(String id) {
        this.account = id;
    }


    public String getAccount() {
        return account;
    }


    public String getEnvironment() {
        return environment;
    }


    public boolean isLogin() {
        return loginStatus;
    }


    private void addAccountToArray(String string) {
        accounts.put(string);
    }


    private void setLogged(boolean isLogin) {
        loginStatus = isLogin;
    }


    private void addEnvironment(String environment) {
        this.environment = environment;
    }


    public static class Builder {
        private ParseArgs instance = new ParseArgs();


        public Builder() {
        }


        public Builder withStudentId(String studentId) {
            instance.addAccount(studentId);
            return this;
        }


        /**
         * Appends each element of the parsed array to accounts, so calling this twice accumulates
         * both lists and keeps duplicates. On malformed JSON or an unreadable element, the
         * exception is logged and the builder is still returned. Elements added before the failure
         * stay in place, e.g. a failure at index 2 keeps indexes 0 and 1.
         */
        public Builder withLinkedIds(String jsonArray)  {
            try {
                JSONArray jsonArrayNew = new JSONArray(jsonArray);
                for (int idx = 0; idx < jsonArrayNew.length(); idx++) {
                    instance.addAccountToArray(jsonArrayNew.getString(idx));
                }
            } catch (JSONException e) {
                Logger.e("Failed to obtain linked accounts", e);
            }
            return this;
        }


        public Builder withEnvironment(String environment) {
            instance.addEnvironment(environment);
            return this;
        }


        public Builder withLoginStatus(boolean isLogin) {
            instance.setLogged(isLogin);
            return this;
        }


        public ParseArgs build() {
            return this.instance;
        }
    }
}
