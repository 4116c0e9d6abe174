/*
 * Describes a space by id and name with a numeric income kind code, which getKind turns into an
 * IncomeKind.
 */
package jp.co.velrevo.fleekform.model;

import kotlin.collections.EmptyList;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Header {
    private final String spaceId;
    private final String name;
    private final int kindCode;
    private List entries;

    public final String getSpaceId() {
        return this.spaceId;
    }

    public final String getName() {
        return this.name;
    }

    public Header(String spaceId, String name, int kindCode) {
        Intrinsics.checkParameterIsNotNull(spaceId, "spaceId");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.spaceId = spaceId;
        this.name = name;
        this.kindCode = kindCode;
        this.entries = (List) EmptyList.INSTANCE;
    }

    /**
     * Code 0 gives SALARY, 2 gives BONUS and 1 gives GENSEN; any other code, such as 3, gives
     * null, so callers must allow for it.
     */
    public final IncomeKind getKind() {
        return this.kindCode == IncomeKind.SALARY.getValue() ? IncomeKind.SALARY
                : this.kindCode == IncomeKind.BONUS.getValue() ? IncomeKind.BONUS
                : this.kindCode == IncomeKind.GENSEN.getValue() ? IncomeKind.GENSEN
                : (IncomeKind) null;
    }
}
