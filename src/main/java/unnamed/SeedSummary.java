package unnamed;

/** Outcome of one background seeding pass: records kept, sessions started, hashes announced, tickets refreshed. */
public record SeedSummary(int records, int sessions, int hashes, int refreshedTickets) {
}
