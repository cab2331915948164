/*
 * Gson binds the booking status, the remaining credits as text and the spots as an int.
 */
package com.ef.parents.api.model;

import com.google.gson.annotations.SerializedName;

public class BookLifeClubResponse {
    @SerializedName("Status")
    public String status;

    @SerializedName("RemainingCredits")
    public String remainingCredits;

    @SerializedName("Spots")
    public int spots;
}
