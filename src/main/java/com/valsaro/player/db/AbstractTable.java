package com.valsaro.player.db;

import java.util.List;

/**
 * One table of the SDK's database: its create statement and the statements that bring an older
 * version up to date (null stops the upgrade).
 */
public abstract class AbstractTable<T> {
    public abstract String getCreateSQL();

    public abstract List<String> getUpdateSQLs(int oldVersion, int newVersion);
}
