package com.ef.parents.test.datasource;

/** The timeline header's life clubs under the name the new timeline adapter uses. */
public class LifeClubDataSource extends com.ef.parents.datasource.LifeClubDataSource {
}
