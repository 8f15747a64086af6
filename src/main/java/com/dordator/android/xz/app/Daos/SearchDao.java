/*
 * Stores and reads SearchHistroy rows through an ORMLite Dao taken from DatabaseHelper at
 * construction. Inserts are skipped when the name is already stored, and the whole table can be
 * cleared on request.
 */
package com.dordator.android.xz.app.Daos;

import android.content.Context;

import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.xz.app.models.SearchHistroy;
import com.dordator.android.xz.libs.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchDao {

	private Dao<SearchHistroy, Integer> userDaoOpe;

	private Context context;

	private DatabaseHelper helper;

	public SearchDao(Context context) {
		this.context = context;
		try {
			helper = DatabaseHelper.getHelper(context);

			userDaoOpe = helper.getDao(SearchHistroy.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Inserts only when no row has the same name, or when StringUtils.isEmpty reports the matched
	 * row's name empty and the new name not empty; adding "java" twice keeps a single row.
	 */
	public void add(SearchHistroy notice) {
		try {
			SearchHistroy histroy = userDaoOpe.queryBuilder().where()
					.eq("name", notice.getName()).queryForFirst();
			if (histroy == null
					|| ((StringUtils.isEmpty(histroy.getName()) && !StringUtils
							.isEmpty(notice.getName())))) {
				userDaoOpe.create(notice);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	public void deteAll() {
		try {
			userDaoOpe.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns every row, falling back to an empty list when the query throws.
	 */
	public List<SearchHistroy> getAllList() {
		List<SearchHistroy> noticeModels = null;
		try {
            noticeModels =userDaoOpe.queryForAll();
		} catch (SQLException e) {
            noticeModels=new ArrayList<>();
			e.printStackTrace();
		}

		return noticeModels;
	}
}
