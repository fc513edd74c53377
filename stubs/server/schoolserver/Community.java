/* Part of the school-server stand-in: club (types 0-2), study-aid (3-8) and careers (9-14) news. */
package schoolserver;

class Community {
	static void register(SchoolServer server) {
		// communityinfo gives a type's slides to the older club screen (CommunitiyAcitivity).
		Consultation.serve(server, "community", "consultation/communityinfo", "consultation/societiesinfolist",
				"consultation/societiesinfodetail");
	}
}
