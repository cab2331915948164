/*
 * Gson model of the login reply. It holds the inherited student-info fields plus pilot and alert
 * flags, an authentication result with a token and user info, and terms-and-conditions data. Each
 * nested class matches one nested JSON object.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse extends StudentInfoResponse {
    /**
     * Boolean wrappers stay null when a key is missing, so an absent flag can be told apart from
     * false.
     */
    @SerializedName("IsPilot")
    public Boolean isPilot;
    @SerializedName("ShowAlert")
    public Boolean showAlert;
    @SerializedName("EFPV3AuthenticationResult")
    public EFPV3AuthenticationResult authenticationResult;
    @SerializedName("TermsAndConditions")
    public TermsAndConditions termsAndConditions;

    public class EFPV3AuthenticationResult {
        @SerializedName("Token")
        public String token;
        @SerializedName("UserInfo")
        public UserInfo userInfo;

        public class UserInfo {
            @SerializedName("CurrentBookKey")
            public String bookKey;
            @SerializedName("Group")
            public Group group;
            @SerializedName("IsCurrentGroupInOmni")
            public Boolean isCurrentGroupInOmni;
            /**
             * The JSON "Name" key is stored in LocalName, because the annotation, not the field
             * name, decides the mapping.
             */
            @SerializedName("Name")
            public String LocalName;

            public class Group {
                @SerializedName("OdinId")
                public Integer OdinId;
            }
        }
    }

    public class TermsAndConditions {
        @SerializedName("BlurbId")
        private Integer blurbId;
        @SerializedName("HasAccepted")
        private Boolean hasAccepted;

        /**
         * Because this is typed Object, any JSON shape is accepted, and Gson builds a generic
         * String, Double, List or Map from it.
         */
        @SerializedName("Version")
        private Object version;

        @SerializedName("Content")
        private String content;
    }
}
