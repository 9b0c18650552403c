/*
 * Singleton store of saved accounts in the "UsersPref" preferences, one entry per user: key
 * "user:" plus name, value password. writeUser also records the latest user through Sputils under
 * "firstuser", as name + "qianguoqianqi" + password. getUsersUserName returns that name first,
 * followed by the other names. removeUser deletes the user's entry and resets "firstuser" to the
 * default "qianqi" when the marker names that user. Apart from the latest user, names come back in
 * the iteration order of getAll's map.
 */
package com.dalmeza.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmeza.sdk.bean.User;
import com.dalmeza.utils.Sputils;
import com.dalmeza.utils.Yayalog;

import java.util.ArrayList;
import java.util.Map;

	public class UserSpDao {
		private static UserSpDao instance;
		private  static String PREF_NAME = "UsersPref";
		private static final String USER_PREFIX = "user:";

		private SharedPreferences preferences;
		private Context mcontext;

		private UserSpDao(Context context) {
			// Private constructor to prevent instantiation
			this.mcontext = context;
			preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		}

		public static synchronized UserSpDao getInstance(Context context) {
			if (instance == null) {
				// Holds the application context, so the singleton keeps no activity. The first
				// caller's context is the one used for its lifetime.
				instance = new UserSpDao(context.getApplicationContext());
			}
			return instance;
		}



		public void writeUser(String userName, String password) {
			Sputils.putSPstring("firstuser",userName+"qianguoqianqi"+password,mcontext);
			// Reordering the list has no lasting effect, because writeUsers stores map keys. Only
			// "firstuser" records which user was latest.
			ArrayList<User> users = getUsers();
			 for (int i = 0; i < users.size(); i++) {
		            if (users.get(i).getUserName().equals(userName)) {
		                users.remove(i);
		                break;
		            }
		        }
			 users.add(0, new User(userName,password));
			Yayalog.loger("保存用户信息："+userName);
			// Writing a name that already exists overwrites its stored password.
			writeUsers(users);
		}
		
		

		/**
		 * Only adds or overwrites entries; users missing from the list are not deleted.
		 */
		public void writeUsers(ArrayList<User> users) {
			SharedPreferences.Editor editor = preferences.edit();
			for (User user : users) {
				editor.putString(USER_PREFIX + user.getUserName(), user.getPassword());
			}
			editor.apply();
		}

		public ArrayList<User> getUsers() {
			ArrayList<User> users = new ArrayList<>();
			Map<String, ?> allEntries = preferences.getAll();
			
			for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
				if (entry.getKey().startsWith(USER_PREFIX)) {
					// replaceFirst takes a regex, but "user:" has no metacharacters, so this
					// strips the prefix literally.
					String userName = entry.getKey().replaceFirst(USER_PREFIX, "");
					// Assumes every prefixed value is a String, as writeUsers stores.
					String password = (String) entry.getValue();
					User user = new User(userName,password);
					users.add( user);
				}
			}
			return users;
		}
		
		public ArrayList<String> getUsersUserName() {
			String firstuser = Sputils.getSPstring("firstuser", "qianqi",mcontext);
			Yayalog.loger("保存用户信息："+firstuser);
			ArrayList<String> users = new ArrayList<>();
			
			// "qianqi" is the default meaning no latest user is recorded, so all names are listed
			// in map order.
			if(firstuser.equals("qianqi")){
				Map<String, ?> allEntries = preferences.getAll();
				for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
					if (entry.getKey().startsWith(USER_PREFIX)) {
						String userName = entry.getKey().replaceFirst(USER_PREFIX, "");
						users.add(userName);
					}
				}
				return users;
			}else{
				// For "bobqianguoqianqipw" this yields "bob". A name containing the separator text
				// would be cut short.
				String firstusername = firstuser.split("qianguoqianqi")[0];
				users.add(firstusername);
				Map<String, ?> allEntries = preferences.getAll();
				for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
					if (entry.getKey().startsWith(USER_PREFIX)) {
						String userName = entry.getKey().replaceFirst(USER_PREFIX, "");
						// Skips the latest user so it appears only once, at index 0.
						if(!userName.equals(firstusername)){
							users.add(userName);
						}
					}
				}
				return users;
			}
			
		}

		public String getPassword(String userName) {
			// Returns null for a name with no stored entry.
			return preferences.getString(USER_PREFIX + userName, null);
		}
		public void removeUser(String userName) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove(USER_PREFIX + userName);
			editor.apply();
			// Matching name + separator avoids resetting for a different user whose name merely
			// shares a prefix, such as "bo" against "bob".
			if (Sputils.getSPstring("firstuser", "qianqi", mcontext).startsWith(userName + "qianguoqianqi")) {
				Sputils.putSPstring("firstuser", "qianqi", mcontext);
			}
		}
	}
