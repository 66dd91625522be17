package unnamed

/** The reading plan that comes back with the user info at each login (ReaderUserService.saveUserPlan). */
class UserPlan
